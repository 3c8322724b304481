/*
 * Wraps one non-key property name and returns it as the property, the column and the select text
 * alike, since columns are named after properties.
 */
package com.velsaro.jdbc.plus.core.metadata;

/**
 * 表字段信息；列名即属性名
 */
public class TableFieldInfo {

	private final String property;

	public TableFieldInfo(String property) {
		this.property = property;
	}

	public String getProperty() {
		return property;
	}

	public String getColumn() {
		return property;
	}

	public String getSqlSelect() {
		return property;
	}
}
