package com.velsaro.jdbc.plus.annotation;

/**
 * 主键生成类型
 */
public enum IdType {
    /**
     * 数据库自增，插入后回写主键
     */
    AUTO,
    /**
     * 未设置：有值时插入主键，无值时不插入
     */
    NONE,
    /**
     * 用户输入，必须有值
     */
    INPUT,
    /**
     * 无值时生成有序唯一数字ID
     */
    ASSIGN_ID,
    /**
     * 无值时生成随机唯一数字ID
     */
    ASSIGN_UUID
}
