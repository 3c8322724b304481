package com.velsaro.jdbc.plus.annotation;

/**
 * 环境类型枚举
 */
public enum ProfilesType {
    /**
     * DLT is the default of EnableSqlLog.profiles, and on its own it turns SQL logging on under
     * any active profile.
     */
    DLT,         // 默认环境
    DEVELOP,     // 开发环境
    LOCAL,       // 本地环境
    TEST,        // 测试环境
    PRODUCTION  // 生产环境
}
