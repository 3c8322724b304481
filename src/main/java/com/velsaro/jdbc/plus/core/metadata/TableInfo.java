/*
 * Mapping of one entity class, built by TableInfoHelper through the package-private constructor
 * and setKey.
 */
package com.velsaro.jdbc.plus.core.metadata;

import com.velsaro.jdbc.plus.annotation.IdType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

/**
 * 实体对应的表信息；列名即属性名
 */
@Getter
public class TableInfo {

	private final String tableName;

	/**
	 * 主键属性（@TableId 字段，否则名为 id 的字段）
	 */
	private String keyProperty;

	/**
	 * idType stays NONE, and keyProperty stays null, when the entity has no key field.
	 */
	private IdType idType = IdType.NONE;

	/**
	 * 主键以外的字段
	 */
	private final List<TableFieldInfo> fieldList = new ArrayList<>();

	/**
	 * 属性名 -> setter
	 */
	private final Map<String, Method> fieldSetMethod = new HashMap<>();

	/**
	 * 属性名 -> 声明类型
	 */
	private final Map<String, Class<?>> fieldType = new HashMap<>();

	TableInfo(String tableName) {
		this.tableName = tableName;
	}

	void setKey(String keyProperty, IdType idType) {
		this.keyProperty = keyProperty;
		this.idType = idType;
	}

	/**
	 * This equals keyProperty, since column names equal property names.
	 */
	public String getKeyColumn() {
		return keyProperty;
	}
}
