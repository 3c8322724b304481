package com.velsaro.jdbc.plus.core.toolkit;

import java.util.UUID;

/**
 * ID 工具
 */
public final class IdWorker {

	/**
	 * 去掉横线的 32 位 UUID
	 */
	public static String get32UUID() {
		// 32 lowercase hex characters, without hyphens.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
