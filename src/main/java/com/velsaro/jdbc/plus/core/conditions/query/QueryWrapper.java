/*
 * Query conditions on string columns, plus a choice of the columns to select.
 */
package com.velsaro.jdbc.plus.core.conditions.query;

import com.velsaro.jdbc.plus.core.conditions.AbstractWrapper;

/**
 * 查询条件，列为字符串
 */
public class QueryWrapper<T> extends AbstractWrapper<T, String, QueryWrapper<T>> {

	/**
	 * 查询的列
	 */
	public QueryWrapper<T> select(String... columns) {
		// This replaces any earlier choice; with no columns the result is an empty string, not
		// null.
		this.sqlSelect = String.join(",", columns);
		return typedThis;
	}
}
