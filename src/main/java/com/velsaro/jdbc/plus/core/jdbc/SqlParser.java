package com.velsaro.jdbc.plus.core.jdbc;

import com.velsaro.jdbc.plus.core.conditions.Wrapper;
import com.velsaro.jdbc.plus.core.metadata.IPage;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Every operation has a two-argument form taking isOracle and a default overload that fills it in.
 */
public interface SqlParser<R> extends Serializable {

	/**
	 * 构建 查询全部
	 */
	default <T> R getSelectListSqlInfo (Wrapper<T> wrapper) {
		// All default overloads pass isOracle as true. AbstractSqlParser does not read it and
		// builds the same MySQL-family SQL either way.
		return getSelectListSqlInfo(true, wrapper);
	}

	/**
	 * 构建 查询全部
	 */
	<T> R getSelectListSqlInfo(boolean isOracle, Wrapper<T> wrapper);

	/**
	 * 构建 分页 查询
	 */
	default <T> R getSelectPageSqlInfo(IPage<T> page, Wrapper<T> wrapper) {
		// The page limit is appended as "LIMIT ?, ?" whatever isOracle is.
		return getSelectPageSqlInfo(true, page, wrapper);
	}

	/**
	 * 构建 分页 查询
	 */
	<T> R getSelectPageSqlInfo(boolean isOracle, IPage<T> page, Wrapper<T> wrapper);

	/**
	 * 构建 查询单个
	 */
	default <T> R getSelectOneSqlInfo(Wrapper<T> wrapper) {
		return getSelectOneSqlInfo(true, wrapper);
	}

	/**
	 * 构建 查询单个
	 */
	<T> R getSelectOneSqlInfo(boolean isOracle, Wrapper<T> wrapper);

	/**
	 * 根据主键构建 查询单个
	 */
	default <T> R getSelectOneSqlInfoById(T entity) {
		return getSelectOneSqlInfoById(true, entity);
	}

	/**
	 * 根据主键构建 查询单个
	 */
	<T> R getSelectOneSqlInfoById(boolean isOracle, T entity);

	/**
	 * 构建 查询数量
	 */
	default <T> R getSelectCountSqlInfo(Wrapper<T> wrapper) {
		return getSelectCountSqlInfo(true, wrapper);
	}

	/**
	 *  构建 查询数量
	 */
	<T> R getSelectCountSqlInfo(boolean isOracle, Wrapper<T> wrapper);

	/**
	 * 构建 新增
	 */
	default <T> R getInsertSqlInfo(T entity) {
		return getInsertSqlInfo(true, entity);
	}

	/**
	 * 构建 新增
	 */
	<T> R getInsertSqlInfo(boolean isOracle, T entity);

	/**
	 * 构建 删除
	 */
	default <T> R getDeleteSqlInfo(T entity) {
		return getDeleteSqlInfo(true, entity);
	}

	/**
	 * 构建 删除
	 */
	<T> R getDeleteSqlInfo(boolean isOracle, T entity);

	/**
	 * 构建 根据条件删除
	 */
	default <T> R getDeleteSqlInfo(Wrapper<T> wrapper) {
		return getDeleteSqlInfo(true, wrapper);
	}

	/**
	 * 构建 根据条件删除
	 */
	<T> R getDeleteSqlInfo(boolean isOracle, Wrapper<T> wrapper);

	/**
	 * 构建 批量新增
	 */
	default <T> List<R> getBatchSaveSqlInfo(Collection<T> entitys) {
		// Batch builders return a list; an empty input collection may give an empty list,
		// depending on the implementation.
		return getBatchSaveSqlInfo(true, entitys);
	}

	/**
	 * 构建 批量新增
	 */
	<T> List<R> getBatchSaveSqlInfo(boolean isOracle, Collection<T> entitys);

	/**
	 * 构建 根据主键修改
	 */
	default <T> R getUpdateSqlInfo(T entity) {
		return getUpdateSqlInfo(true, entity);
	}

	/**
	 * 构建 根据主键修改
	 */
	<T> R getUpdateSqlInfo(boolean isOracle, T entity);

	/**
	 * 构建 根据条件修改
	 */
	default <T> R getUpdateSqlInfo(Wrapper<T> wrapper) {
		return getUpdateSqlInfo(true, wrapper);
	}

	/**
	 * 构建 根据条件修改
	 */
	<T> R getUpdateSqlInfo(boolean isOracle, Wrapper<T> wrapper);

	/**
	 * 构建 根据条件修改
	 */
	default <T> R getUpdateSqlInfo(T entity, Wrapper<T> wrapper) {
		// Entity supplies the values to set, and the wrapper supplies the conditions.
		return getUpdateSqlInfo(true, entity,  wrapper);
	}

	/**
	 * 构建 根据条件修改
	 */
	<T> R getUpdateSqlInfo(boolean isOracle, T entity, Wrapper<T> wrapper);

	/**
	 * 构建 批量根据主见修改
	 */
	default <T> List<R> getBatchUpdateSqlInfo(Collection<T> entitys) {
		return getBatchUpdateSqlInfo(true, entitys);
	}

	/**
	 * 构建 批量根据主见修改
	 */
	<T> List<R> getBatchUpdateSqlInfo(boolean isOracle, Collection<T> entitys);

	/**
	 * 构建 自定义sql
	 */
	<T> R getCusSql(String sql, Object... params);
}
