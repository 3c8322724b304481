/*
 * Starts a new, empty QueryWrapper; the caller still has to set its entity class.
 */
package com.velsaro.jdbc.plus.core.toolkit;

import com.velsaro.jdbc.plus.core.conditions.query.QueryWrapper;

/**
 * 条件构造器工厂
 */
public final class Wrappers {

	/**
	 * 空的查询条件
	 */
	public static <T> QueryWrapper<T> query() {
		return new QueryWrapper<>();
	}
}
