/*
 * Query conditions on string columns that pass themselves to the given mapper's selectList or
 * selectOne when list or one is called.
 */
package com.velsaro.jdbc.plus.extension.conditions.query;

import com.velsaro.jdbc.plus.core.conditions.AbstractWrapper;
import com.velsaro.jdbc.plus.service.core.BaseMapper;

import java.util.List;

/**
 * 链式查询，列为字符串
 */
public class QueryChainWrapper<T> extends AbstractWrapper<T, String, QueryChainWrapper<T>> {

	private final BaseMapper<T> baseMapper;

	public QueryChainWrapper(BaseMapper<T> baseMapper) {
		this.baseMapper = baseMapper;
	}

	public List<T> list() {
		return baseMapper.selectList(this);
	}

	public T one() {
		return baseMapper.selectOne(this);
	}
}
