/*
 * Builds, but does not throw, a JdbcPlusException whose message is String.format applied to the
 * arguments.
 */
package com.velsaro.jdbc.plus.core.toolkit;

import com.velsaro.jdbc.plus.core.exceptions.JdbcPlusException;

/**
 * 异常工具
 */
public final class ExceptionUtils {

	/**
	 * 按 String.format 格式构造 JdbcPlus 异常
	 */
	public static JdbcPlusException mpe(String format, Object... args) {
		return new JdbcPlusException(String.format(format, args));
	}
}
