/*
 * A plain IPage holder; a new Page starts at page 1 with 10 rows per page, an empty record list
 * and a total of 0.
 */
package com.velsaro.jdbc.plus.extension.plugins.pagination;

import com.velsaro.jdbc.plus.core.metadata.IPage;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 分页对象
 */
@Getter
@Setter
@NoArgsConstructor
public class Page<T> implements IPage<T> {

	/**
	 * 当前页，从 1 开始
	 */
	private long current = 1;

	private long size = 10;

	private List<T> records = new ArrayList<>();

	private long total;

	/**
	 * new Page<>(2, 2) asks for the third and fourth rows of the result.
	 */
	public Page(long current, long size) {
		this.current = current;
		this.size = size;
	}
}
