/*
 * Marks the one application class whose package scopes SQL logging and whose profiles decide
 * whether logging is enabled.
 */
package com.velsaro.jdbc.plus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 启动 SQL 日志
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface EnableSqlLog {
    ProfilesType[] profiles() default ProfilesType.DLT;
}
