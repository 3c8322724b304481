/*
 * Writes messages through java.util.logging, formatting warnings with log4j's {} placeholders.
 */
package com.velsaro.util.logs;

import java.util.logging.Logger;

import org.apache.logging.log4j.message.ParameterizedMessage;

/**
 * 控制台日志（INFO 级别）
 */
public final class LogUtil {

	private static final Logger LOGGER = Logger.getLogger(LogUtil.class.getName());

	/**
	 * 警告，{} 依次替换为参数
	 */
	public static void warn(String format, Object... args) {
		// warn("a {} b {}", 1, 2) logs a 1 b 2.
		LOGGER.warning(ParameterizedMessage.format(format, args));
	}

	/**
	 * 信息，每个元素一行
	 */
	public static void info(String[] lines) {
		// All the lines go out as one record, joined by the platform line separator.
		LOGGER.info(String.join(System.lineSeparator(), lines));
	}
}
