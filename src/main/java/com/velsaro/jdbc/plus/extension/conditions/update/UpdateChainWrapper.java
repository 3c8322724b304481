/*
 * An update on string columns that collects SET entries and conditions, then runs itself through
 * the given mapper's update and returns the result.
 */
package com.velsaro.jdbc.plus.extension.conditions.update;

import com.velsaro.jdbc.plus.core.conditions.AbstractWrapper;
import com.velsaro.jdbc.plus.service.core.BaseMapper;

/**
 * 链式更新，列为字符串
 */
public class UpdateChainWrapper<T> extends AbstractWrapper<T, String, UpdateChainWrapper<T>> {

	private final BaseMapper<T> baseMapper;

	public UpdateChainWrapper(BaseMapper<T> baseMapper) {
		this.baseMapper = baseMapper;
	}

	public UpdateChainWrapper<T> set(String column, Object val) {
		return addSet(column, val);
	}

	public boolean update() {
		return baseMapper.update(this);
	}
}
