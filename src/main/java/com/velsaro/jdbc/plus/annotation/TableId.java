/*
 * Marks the key field of an entity and chooses how its value is obtained on insert.
 */
package com.velsaro.jdbc.plus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段，不设置时主键为名为 id 的字段
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TableId {
    IdType type() default IdType.NONE;
}
