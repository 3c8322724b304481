package com.velsaro.jdbc.plus.core.conditions;

/**
 * 条件构造器
 */
public interface Wrapper<T> {

	/**
	 * 实体类，决定表名与结果类型
	 */
	Class<T> getEntityClass();

	/**
	 * 查询列，null 时为 *
	 */
	String getSqlSelect();

	/**
	 * 更新的 SET 部分
	 */
	String getSqlSet();

	/**
	 * 是否有条件
	 */
	boolean nonEmptyOfWhere();

	/**
	 * 条件 SQL（? 占位，不含 WHERE），无条件时为 ""
	 */
	String getTargetSql();
}
