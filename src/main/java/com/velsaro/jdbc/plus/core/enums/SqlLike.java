package com.velsaro.jdbc.plus.core.enums;

/**
 * 模糊查询匹配规则
 * <ul>
 * <li>{@link #LEFT}</li>
 * 模糊查询（%，xxx）
 * </ul>
 * <ul>
 * <li>{@link #RIGHT}</li>
 * 模糊查询（xxx，%）
 * </ul>
 * <ul>
 * <li>{@link #DEFAULT}</li>
 * 模糊查询（%，xxx，%）
 * </ul>
 */
public enum SqlLike {
	/**
	 * 左匹配
	 */
	LEFT,
	/**
	 * 右匹配
	 */
	RIGHT,
	/**
	 * 默认
	 */
	DEFAULT
}
