package com.velsaro.jdbc.plus.annotation;

/**
 * 字段格式枚举类
 * <li> 0/NO  : 不适应下划线转换</li>
 * <li> 1/YES : 适应下划线转换</li>
 * <li> 2/AUTO: 自动根据数据库字段判断</li>
 */
public enum FieldUnderLine {
    /**
     * 不适用下划线转换
     */
    NO(0),
    /**
     * 适用下划线转换
     */
    YES(1),
    /**
     * 自动根据数据库字段判断
     */
    AUTO(2);

    /**
     * Numeric code for each constant: NO is 0, YES is 1, AUTO is 2.
     */
    private final int key;

    FieldUnderLine(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
