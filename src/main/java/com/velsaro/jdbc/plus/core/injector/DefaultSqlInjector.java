package com.velsaro.jdbc.plus.core.injector;

/**
 * The type Default sql injector.
 */
public class DefaultSqlInjector {
}
