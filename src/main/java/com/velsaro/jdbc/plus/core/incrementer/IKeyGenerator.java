package com.velsaro.jdbc.plus.core.incrementer;

/**
 * 不同数据库主键下一次id查询接口
 */
public interface IKeyGenerator {

	/**
	 * 下一id
	 */
	public String executeSql(String incrementerName);
}
