/*
 * Turns a random UUID into a non-negative decimal key string.
 */
package com.velsaro.jdbc.plus.core.jdbc.util;

import java.util.UUID;

/**
 * 主键工具
 */
public final class IdUtil {

	/**
	 * 由随机 UUID 取得的正整数（十进制字符串）
	 */
	public static String getUuid() {
		// Clearing the sign bit keeps the value between 0 and Long.MAX_VALUE.
		return String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
	}
}
