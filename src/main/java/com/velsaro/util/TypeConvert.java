/*
 * A null-or-empty check and first-letter capitalising.
 */
package com.velsaro.util;

/**
 * 类型转换工具
 */
public final class TypeConvert {

	/**
	 * null 或空字符串
	 */
	public static boolean isNull(Object object) {
		return null == object || "".equals(object);
	}

	/**
	 * 首字母大写
	 */
	public static String upperCase(String str) {
		// The string needs at least one character; an empty string throws.
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}
}
