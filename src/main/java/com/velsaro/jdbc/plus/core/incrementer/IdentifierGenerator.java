/*
 * Gives entities ids: implementers supply a numeric id, while UUIDs default to IdWorker.
 */
package com.velsaro.jdbc.plus.core.incrementer;

import com.velsaro.jdbc.plus.core.toolkit.IdWorker;

/**
 * id生成器
 */
public interface IdentifierGenerator {

	Number nextId(Object entity);

	default String nextUUID(Object entity) {
		return IdWorker.get32UUID();
	}
}
