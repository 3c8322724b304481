package com.velsaro.jdbc.plus.core.enums;

import java.io.Serializable;

/**
 * <p>
 * 通用枚举接口
 *
 */
public interface IEnum<T extends Serializable> {

    /**
     * 获取数据库存储值
     *
     * @return 数据库存储值
     */
    T getValue();
}
