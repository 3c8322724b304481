/*
 * Creates chain wrappers bound to a mapper, which runs the statement when the chain's list, one or
 * update is called.
 */
package com.velsaro.jdbc.plus.extension.toolkit;

import com.velsaro.jdbc.plus.extension.conditions.query.LambdaQueryChainWrapper;
import com.velsaro.jdbc.plus.extension.conditions.query.QueryChainWrapper;
import com.velsaro.jdbc.plus.extension.conditions.update.LambdaUpdateChainWrapper;
import com.velsaro.jdbc.plus.extension.conditions.update.UpdateChainWrapper;
import com.velsaro.jdbc.plus.service.core.BaseMapper;

/**
 * 链式条件构造器工厂，语句经由传入的 mapper 执行
 */
public final class ChainWrappers {

	public static <T> QueryChainWrapper<T> queryChain(BaseMapper<T> mapper) {
		return new QueryChainWrapper<>(mapper);
	}

	/**
	 * Only this factory sets the entity class; the other three leave it to the caller, as the
	 * tests do with setEntityClass.
	 */
	public static <T> LambdaQueryChainWrapper<T> lambdaQueryChain(BaseMapper<T> mapper, Class<T> entityClass) {
		return new LambdaQueryChainWrapper<>(mapper).setEntityClass(entityClass);
	}

	public static <T> UpdateChainWrapper<T> updateChain(BaseMapper<T> mapper) {
		return new UpdateChainWrapper<>(mapper);
	}

	public static <T> LambdaUpdateChainWrapper<T> lambdaUpdateChain(BaseMapper<T> mapper) {
		return new LambdaUpdateChainWrapper<>(mapper);
	}
}
