package com.velsaro.jdbc.plus.annotation;

/**
 * 字段验证策略枚举类
 */
public enum FieldStrategy {
    /**
     *  忽略验证
     */
    IGNORED,
    /**
     * 非 NULL 验证
     */
    NOT_NULL,
    /**
     * 非空验证
     */
    NOT_EMPTY,
    /**
     * 默认的,一般只用于注解里
     * <li> 1.ignored : IGNORED </li>
     * <li> 2.not_null: 字段名 != null 判断字段</li>
     * <li> 3.not_empty: NULL并且""空白给忽略</li>
     */
    DEFAULT,
    /**
     * 不加入 SQL
     */
    NEVER
}
