package com.velsaro.jdbc.plus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键序列
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KeySequence {
    /**
     * 序列名称
     */
    String value() default "";

    /**
     * 主键类型
     */
    @Deprecated
    Class<?> clazz() default Long.class;
}
