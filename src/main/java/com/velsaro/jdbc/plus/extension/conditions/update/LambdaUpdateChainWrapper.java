/*
 * An update built from getter references: set adds SET entries, conditions narrow the rows, and
 * update passes the whole wrapper to the mapper.
 */
package com.velsaro.jdbc.plus.extension.conditions.update;

import com.velsaro.jdbc.plus.core.conditions.AbstractWrapper;
import com.velsaro.jdbc.plus.core.toolkit.support.SFunction;
import com.velsaro.jdbc.plus.service.core.BaseMapper;

/**
 * 链式 Lambda 更新，列为 getter 引用
 */
public class LambdaUpdateChainWrapper<T> extends AbstractWrapper<T, SFunction<T, ?>, LambdaUpdateChainWrapper<T>> {

	private final BaseMapper<T> baseMapper;

	public LambdaUpdateChainWrapper(BaseMapper<T> baseMapper) {
		this.baseMapper = baseMapper;
	}

	public LambdaUpdateChainWrapper<T> set(SFunction<T, ?> column, Object val) {
		return addSet(column, val);
	}

	public boolean update() {
		return baseMapper.update(this);
	}
}
