/*
 * Query conditions on getter references that run through the given mapper: list returns every
 * match, and one returns a single match.
 */
package com.velsaro.jdbc.plus.extension.conditions.query;

import com.velsaro.jdbc.plus.core.conditions.AbstractWrapper;
import com.velsaro.jdbc.plus.core.toolkit.support.SFunction;
import com.velsaro.jdbc.plus.service.core.BaseMapper;

import java.util.List;

/**
 * 链式 Lambda 查询，列为 getter 引用
 */
public class LambdaQueryChainWrapper<T> extends AbstractWrapper<T, SFunction<T, ?>, LambdaQueryChainWrapper<T>> {

	private final BaseMapper<T> baseMapper;

	public LambdaQueryChainWrapper(BaseMapper<T> baseMapper) {
		this.baseMapper = baseMapper;
	}

	public List<T> list() {
		return baseMapper.selectList(this);
	}

	public T one() {
		return baseMapper.selectOne(this);
	}
}
