package com.velsaro.jdbc.plus.core.injector;

/**
 * SQL 自动注入器
 */
public interface ISqlInjector {

	/**
	 * 查看注入
	 *
	 * @param namespace
	 */
	void inspectInject(Class<?> namespace);
}
