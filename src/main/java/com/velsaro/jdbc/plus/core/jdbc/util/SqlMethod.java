/*
 * Holds SQL format templates whose %s slots are filled in order; the three plain SELECT forms
 * share one text.
 */
package com.velsaro.jdbc.plus.core.jdbc.util;

/**
 * SQL 模板，%s 由 AbstractSqlParser 依次替换
 */
public enum SqlMethod {
	/**
	 * 查询列、表名、条件
	 */
	SELECT_LIST("SELECT %s FROM %s %s"),
	SELECT_PAGE("SELECT %s FROM %s %s"),
	SELECT_ONE("SELECT %s FROM %s %s"),
	SELECT_COUNT("SELECT COUNT(%s) FROM %s %s"),
	/**
	 * 表名、列、占位符
	 */
	INSERT_ONE("INSERT INTO %s (%s) VALUES (%s)"),
	/**
	 * 表名、SET 部分、条件
	 */
	UPDATE("UPDATE %s %s %s"),
	/**
	 * 表名、条件
	 */
	DELETE("DELETE FROM %s %s");

	/**
	 * The templates contain no WHERE or SET keyword, so any such keyword has to be part of the
	 * text put into a slot.
	 */
	private final String sql;

	SqlMethod(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}
}
