/*
 * Update conditions on string columns; each set call adds one entry to the comma-joined SET list.
 */
package com.velsaro.jdbc.plus.core.conditions.update;

import com.velsaro.jdbc.plus.core.conditions.AbstractWrapper;

/**
 * 更新条件，列为字符串
 */
public class UpdateWrapper<T> extends AbstractWrapper<T, String, UpdateWrapper<T>> {

	public UpdateWrapper<T> set(String column, Object val) {
		return addSet(column, val);
	}
}
