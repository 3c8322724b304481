/*
 * Describes one page request, with the current page counted from 1 and the page size, together
 * with the records and total count set on it.
 */
package com.velsaro.jdbc.plus.core.metadata;

import java.util.List;

/**
 * 分页信息
 */
public interface IPage<T> {

	/**
	 * 当前页，从 1 开始
	 */
	long getCurrent();

	void setCurrent(long current);

	/**
	 * 每页条数
	 */
	long getSize();

	void setSize(long size);

	List<T> getRecords();

	void setRecords(List<T> records);

	/**
	 * 总条数
	 */
	long getTotal();

	void setTotal(long total);
}
