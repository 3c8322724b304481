/*
 * Builds the condition text and the SET list of a statement through chained calls that each return
 * the subclass itself. Every value is stored in paramNameValuePairs under a name numbered in the
 * order it was added. Conditions use ? placeholders in that same order, while SET entries refer to
 * the value by its name. Columns are either plain strings or getter references turned into
 * property names, and or() and and(...) decide how the next condition is joined.
 */
package com.velsaro.jdbc.plus.core.conditions;

import com.velsaro.jdbc.plus.core.enums.SqlLike;
import com.velsaro.jdbc.plus.core.toolkit.support.SFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 条件构造器基类
 *
 * @param <T>        实体类型
 * @param <R>        列的类型：列名字符串，或 getter 引用
 * @param <Children> 子类自身，用于链式调用
 */
@SuppressWarnings("unchecked")
public abstract class AbstractWrapper<T, R, Children extends AbstractWrapper<T, R, Children>> implements Wrapper<T> {

	/**
	 * This cast holds only while a subclass passes itself as Children, as QueryWrapper and the
	 * chain wrappers do, so chained calls keep the subclass type.
	 */
	protected final Children typedThis = (Children) this;

	/**
	 * 参数名 MPGENVALn -> 值，n 按添加顺序从 1 开始
	 */
	private final Map<String, Object> paramNameValuePairs = new HashMap<>();

	/**
	 * One counter is shared by conditions and SET values: set(age).set(name).eq(id) gives
	 * MPGENVAL1, 2 and 3.
	 */
	private int paramNameSeq;

	private Class<T> entityClass;

	protected String sqlSelect;

	private final List<String> sqlSet = new ArrayList<>();

	/**
	 * 条件与连接词（AND / OR）
	 */
	private List<String> where = new ArrayList<>();

	/**
	 * or() sets this flag and the next condition clears it, so OR joins only that one condition.
	 * Before the first condition nothing is joined, and the flag is simply dropped.
	 */
	private boolean orNext;

	@Override
	public Class<T> getEntityClass() {
		return entityClass;
	}

	public Children setEntityClass(Class<T> entityClass) {
		this.entityClass = entityClass;
		return typedThis;
	}

	public Map<String, Object> getParamNameValuePairs() {
		return paramNameValuePairs;
	}

	@Override
	public String getSqlSelect() {
		return sqlSelect;
	}

	@Override
	public String getSqlSet() {
		return String.join(",", sqlSet);
	}

	@Override
	public boolean nonEmptyOfWhere() {
		return !where.isEmpty();
	}

	@Override
	public String getTargetSql() {
		return String.join(" ", where);
	}

	public Children eq(R column, Object val) {
		return addCondition(columnToString(column) + " = ?", val);
	}

	public Children in(R column, Object... values) {
		return addCondition(columnToString(column) + " IN (" + String.join(",", Collections.nCopies(values.length, "?")) + ")", values);
	}

	public Children like(R column, Object val) {
		return likeValue(column, val, SqlLike.DEFAULT);
	}

	public Children likeLeft(R column, Object val) {
		return likeValue(column, val, SqlLike.LEFT);
	}

	public Children likeRight(R column, Object val) {
		return likeValue(column, val, SqlLike.RIGHT);
	}

	/**
	 * 下一个条件以 OR 连接
	 */
	public Children or() {
		orNext = true;
		return typedThis;
	}

	/**
	 * 嵌套条件，整体加括号后以 AND（或前面的 or()）连接
	 */
	public Children and(Consumer<Children> consumer) {
		// The outer list and any pending OR are saved so that the consumer's conditions are built
		// on their own. For example, like(name,b).and(w -> w.eq(age,1).or().eq(age,3)) gives name
		// LIKE ? AND (age = ? OR age = ?). An empty nested block adds nothing and keeps a pending
		// or().
		List<String> outer = where;
		boolean outerOr = orNext;
		where = new ArrayList<>();
		orNext = false;
		consumer.accept(typedThis);
		String nested = getTargetSql();
		where = outer;
		orNext = outerOr;
		return nested.isEmpty() ? typedThis : addCondition("(" + nested + ")");
	}

	/**
	 * SET 部分：column=#{ew.paramNameValuePairs.MPGENVALn}
	 */
	protected Children addSet(R column, Object val) {
		sqlSet.add(columnToString(column) + "=#{ew.paramNameValuePairs." + addParam(val) + "}");
		return typedThis;
	}

	private Children likeValue(R column, Object val, SqlLike sqlLike) {
		// DEFAULT gives %val%, LEFT gives %val and RIGHT gives val%, so for b these are %b%, %b
		// and b%.
		return addCondition(columnToString(column) + " LIKE ?",
				(SqlLike.RIGHT == sqlLike ? "" : "%") + val + (SqlLike.LEFT == sqlLike ? "" : "%"));
	}

	private Children addCondition(String sql, Object... values) {
		// Values are numbered as they arrive, so their order matches the order of the ? marks in
		// the text.
		Arrays.stream(values).forEach(this::addParam);
		if (!where.isEmpty()) where.add(orNext ? "OR" : "AND");
		orNext = false;
		where.add(sql);
		return typedThis;
	}

	private String addParam(Object val) {
		String name = "MPGENVAL" + (++paramNameSeq);
		paramNameValuePairs.put(name, val);
		return name;
	}

	private String columnToString(R column) {
		return column instanceof SFunction ? ((SFunction<?, ?>) column).getProperty() : (String) column;
	}
}
