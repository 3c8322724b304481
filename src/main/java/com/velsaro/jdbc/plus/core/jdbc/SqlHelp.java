/*
 * Static helpers that build SqlInfo for list, page, single, count, insert, update, delete, batch
 * and custom SQL. Each call is forwarded to the Parser bean through the SqlParser overloads that
 * take no isOracle flag. The Parser is fetched from the Spring application context in
 * BeanContextHolder on first use and kept in a static field. The context must therefore be ready
 * before any method here is called.
 */
package com.velsaro.jdbc.plus.core.jdbc;

import com.velsaro.bean.core.BeanContextHolder;
import com.velsaro.jdbc.plus.core.conditions.Wrapper;
import com.velsaro.jdbc.plus.core.metadata.IPage;

import java.util.Collection;
import java.util.List;

public final class SqlHelp {

	/**
	 * Cached Parser bean; it stays null until the first call to getParser fills it.
	 */
	private static Parser parser;

	/**
	 * 构建 查询全部
	 */
	public static <T> SqlInfo getSelectListSqlInfo(Wrapper<T> wrapper) {
		return getParser().getSelectListSqlInfo(wrapper);
	}

	/**
	 * 构建 分页 查询
	 */
	public static <T> SqlInfo getSelectPageSqlInfo(IPage<T> page, Wrapper<T> wrapper) {
		return getParser().getSelectPageSqlInfo(page, wrapper);
	}

	/**
	 * 构建 查询单个
	 */
	public static <T> SqlInfo getSelectOneSqlInfo(Wrapper<T> wrapper) {
		return getParser().getSelectOneSqlInfo(wrapper);
	}

	/**
	 * 根据主键构建 查询单个
	 */
	public static <T> SqlInfo getSelectOneSqlInfoById(T entity) {
		return getParser().getSelectOneSqlInfoById(entity);
	}

	/**
	 * 构建 查询数量
	 */
	public static <T> SqlInfo getSelectCountSqlInfo(Wrapper<T> wrapper) {
		return getParser().getSelectCountSqlInfo(wrapper);
	}

	/**
	 * 构建 新增
	 */
	public static <T> SqlInfo getInsertSqlInfo(T entity) {
		return getParser().getInsertSqlInfo(entity);
	}

	/**
	 * 构建 根据主键修改
	 */
	public static <T> SqlInfo getUpdateSqlInfo(T entity) {
		return getParser().getUpdateSqlInfo(entity);
	}

	/**
	 * 构建 根据条件修改
	 */
	public static <T> SqlInfo getUpdateSqlInfo(Wrapper<T> wrapper) {
		return getParser().getUpdateSqlInfo(wrapper);
	}

	/**
	 * 构建 根据条件修改
	 */
	public static <T> SqlInfo getUpdateSqlInfo(T entity, Wrapper<T> wrapper) {
		return getParser().getUpdateSqlInfo(entity, wrapper);
	}

	/**
	 * 构建 删除
	 */
	public static <T> SqlInfo getDeleteSqlInfo(T entity) {
		return getParser().getDeleteSqlInfo(entity);
	}

	/**
	 * 构建 根据条件删除
	 */
	public static <T> SqlInfo getDeleteSqlInfo(Wrapper<T> wrapper) {
		return getParser().getDeleteSqlInfo(wrapper);
	}
	
	/**
	 * 构建 批量新增
	 */
	public static <T> List<SqlInfo> getBatchSaveSqlInfo(Collection<T> entitys) {
		// Batch forms return a list of SqlInfo built by the parser instead of a single one.
		return getParser().getBatchSaveSqlInfo(entitys);
	}
	
	/**
	 * 构建 批量根据主见修改
	 */
	public static <T> List<SqlInfo> getBatchUpdateSqlInfo(Collection<T> entitys) {
		return getParser().getBatchUpdateSqlInfo(entitys);
	}
	
	/**
	 * 构建 自定义sql
	 */
	public static <T> SqlInfo getCusSql(String sql, Object... params) {
		// The varargs params array is passed to the parser unchanged.
		return getParser().getCusSql(sql, params);
	}

	protected static Parser getParser() {
		// The null check has no locking, so concurrent first calls may each fetch the bean before
		// one of them stores it; the lookup needs the application context to be set in
		// BeanContextHolder.
		if (null == parser) {
			parser = BeanContextHolder.getApplicationContext().getBean(Parser.class);
		}
		return parser;
	}
}
