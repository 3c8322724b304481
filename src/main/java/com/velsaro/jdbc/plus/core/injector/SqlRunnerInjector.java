package com.velsaro.jdbc.plus.core.injector;

/**
 * The type Sql runner injector.
 */
public class SqlRunnerInjector {
}
