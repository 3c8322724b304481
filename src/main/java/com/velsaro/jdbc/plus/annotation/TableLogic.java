package com.velsaro.jdbc.plus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表字段逻辑处理注解（逻辑删除）
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TableLogic {
    /**
     * 默认逻辑未删除值
     */
    String value() default "";

    /**
     * 默认逻辑删除值
     */
    String delval() default "";
}
