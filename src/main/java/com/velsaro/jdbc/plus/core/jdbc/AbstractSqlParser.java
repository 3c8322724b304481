/*
 * Builds parameterized SQL text and its bound values for entity CRUD operations, and returns them
 * as SqlInfo objects cast to R. Each public get*SqlInfo method picks a template from SqlMethod and
 * hands it to a parser method. The parser fills the template's "%s" placeholders one at a time
 * with replaceFirst, so the replacement order must match the placeholder order. Wrapper-based
 * parsers take the table from the wrapper's entity class, the condition text from the wrapper, and
 * the values from its numbered parameter map sorted by number. Entity-based parsers serialize the
 * entity to JSON with fastjson and use only its non-null properties. Batch methods group
 * per-entity statements that share SQL text, and idWorker is the only instance state.
 */
package com.velsaro.jdbc.plus.core.jdbc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velsaro.jdbc.plus.core.conditions.AbstractWrapper;
import com.velsaro.jdbc.plus.core.conditions.Wrapper;
import com.velsaro.jdbc.plus.core.enums.SqlStatementType;
import com.velsaro.jdbc.plus.core.jdbc.util.IdUtil;
import com.velsaro.jdbc.plus.core.jdbc.util.SqlMethod;
import com.velsaro.jdbc.plus.core.metadata.IPage;
import com.velsaro.jdbc.plus.core.metadata.TableInfo;
import com.velsaro.jdbc.plus.core.metadata.TableInfoHelper;
import com.velsaro.jdbc.plus.core.toolkit.ExceptionUtils;
import com.velsaro.util.uuid.UniqueOrderGenerate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.util.Strings;

/**
 * 抽象数据库脚本转换
 * 	
 * 根据实体类的转换，获取实体对应表信息，然后组装SQL。
 * 根据实体的"数据"来完成增删改查。实体无数据的字段，则不必添加。
 *
 * */
public class AbstractSqlParser<R> implements SqlParser<R> {
	
	/**
	 * Key generator shared by every call on this instance. It is used only when an insert for an
	 * ASSIGN_ID table has no key value on the entity.
	 */
	private UniqueOrderGenerate idWorker = new UniqueOrderGenerate(0L,0L);

	/******************* [查询] ***************/
	
	/**
	 * 查询列表SQL解析
	 * 
	 * @return R
	 */
	public <T> R getSelectListSqlInfo(boolean compelSelect,Wrapper<T> wrapper) {
		// No page is passed, so no LIMIT clause or paging parameters are added.
		return selectListParserByWrapper(SqlMethod.SELECT_LIST.getSql(),null,wrapper);
	}
	
	/**
	 * 翻页SQL解析
	 * 
	 * @param iPage 分页信息
	 * @return R
	 */
	public <T> R getSelectPageSqlInfo(boolean compelSelect,IPage<T> iPage, Wrapper<T> wrapper) {
		// Paging appends "LIMIT ?, ?" and binds the offset and page size after all wrapper values.
		return selectListParserByWrapper(SqlMethod.SELECT_PAGE.getSql(),iPage,wrapper);
	}
	
	/**
	 * 获取单个数据SQL解析
	 * 
	 * @return R
	 */
	public <T> R getSelectOneSqlInfo(boolean compelSelect,Wrapper<T> wrapper) {
		// Uses the same wrapper path as the list query and differs only in the SELECT_ONE
		// template.
		return selectListParserByWrapper(SqlMethod.SELECT_ONE.getSql(),null,wrapper);
	}
	
	/**
	 * 获取单个数据SQL解析，根据主键id
	 * 
	 * @return R
	 */
	public <T> R getSelectOneSqlInfoById(boolean compelSelect, T entity) {
		// byKey is true, so the entity must carry a non-null key property or an exception is
		// thrown. The key column is then the only condition.
		return entityTransformationJson(SqlMethod.SELECT_ONE.getSql(),entity,true);
	}
	
	/**
	 * 查询总数
	 * 
	 * @return R
	 */
	public <T> R getSelectCountSqlInfo(boolean compelSelect,Wrapper<T> wrapper) {

		// The count template gets "*" as its first placeholder, and the null page means no LIMIT
		// is added.
		return selectCountParserByWrapper(SqlMethod.SELECT_COUNT.getSql(),null,wrapper);
	}
	
	/***********   增删改       **********/
	
	/**
	 * 根据实体解析插入sql语句
	 * 
	 * @return SqlInfo
	 */
	public <T> R getInsertSqlInfo(boolean compelSelect,T entity) {
		// Columns come from the entity's non-null properties, and the key column is added
		// according to the table's IdType.
		return insertParserByEntity(SqlMethod.INSERT_ONE.getSql(),entity);
	}
	
	/**
	 * 根据实体解析更新sql语句
	 * 
	 * @return SqlInfo
	 */
	public <T> R getUpdateSqlInfo(boolean compelSelect,T entity) {
		// Updates by primary key: a missing key or having no other non-null property throws an
		// exception.
		return updateParserByEntity(SqlMethod.UPDATE.getSql(),entity);
	}
	
	
	/**
	 * 根据wrapper解析更新sql语句
	 * 
	 * @return SqlInfo
	 */
	public <T> R getUpdateSqlInfo(boolean compelSelect,Wrapper<T> wrapper){
		// SET text and condition come entirely from the wrapper, which must define a SET part.
		return updateParserByWrapper(SqlMethod.UPDATE.getSql(), wrapper);
	}
	
	/**
	 * 根据实体和Wrapper更新sql语句
	 * 
	 * @return SqlInfo
	 */
	public <T> R getUpdateSqlInfo(boolean compelSelect,T entity,Wrapper<T> wrapper) {
		// Combines the entity's non-null properties with the wrapper's SET part, and takes the
		// condition only from the wrapper.
		return updateParserByEntityAnWrapper(SqlMethod.UPDATE.getSql(),entity,wrapper);
	}
	
	/**
	 * 根据实体集体删除
	 * @return
	 */
	public <T> R getDeleteSqlInfo(boolean compelSelect,T entity) {
		// The condition is built from the key and every other non-null property, joined with AND.
		return deleteParserByEntity(SqlMethod.DELETE.getSql(), entity);
	}
	
	/**
	 * 根据wrapper删除
	 * 
	 * @param wrapper
	 * @return SqlInfo
	 */
	public <T> R getDeleteSqlInfo(boolean compelSelect,Wrapper<T> wrapper) {
		// The condition comes from the wrapper only, and no entity values are bound.
		return deleteParserByWrapper(SqlMethod.DELETE.getSql(), wrapper);
	}
	
	/** 
	 * 批量插入
	 * 
	 * @param entitys
	 * @return R
	 */
	public <T> List<R> getBatchSaveSqlInfo(boolean compelSelect, Collection<T> entitys) {
		// Returns one SqlInfo per distinct INSERT text, not one per entity.
		return batchInsertParserByEntity(SqlMethod.INSERT_ONE.getSql(),entitys);
	}

	/**
	 * 批量更新
	 * 
	 * @param entitys
	 * @return List<R>
	 */
	public <T> List<R> getBatchUpdateSqlInfo(boolean compelSelect, Collection<T> entitys) {
		// Like batch insert, but each entity goes through the by-key UPDATE path, so each entity
		// needs a key.
		return batchUpdateParserByEntity(SqlMethod.UPDATE.getSql(),entitys);
	}

	/**
	 * 自定义SQL语句转换
	 * 
	 * @param sql     自定义SQL 
	 * @param params  自定义附带参数
	 * @return R
	 */
	public <T> R getCusSql(String sql,Object ...params) {
		
		// The statement type is taken from the leading keyword: SELECT, UPDATE, DELETE or INSERT,
		// so a subquery or a column name does not change it. SQL that starts with none of them
		// defaults to SELECT.
		return (R) new SqlInfo().setSql(sql).setSqlStatementType(sql.trim().toUpperCase().startsWith(SqlStatementType.SELECT.name()) ? SqlStatementType.SELECT : 
											sql.trim().toUpperCase().startsWith(SqlStatementType.UPDATE.name()) ? SqlStatementType.UPDATE : 
											sql.trim().toUpperCase().startsWith(SqlStatementType.DELETE.name()) ? SqlStatementType.DELETE : 
											sql.trim().toUpperCase().startsWith(SqlStatementType.INSERT.name()) ? SqlStatementType.INSERT : 
											SqlStatementType.SELECT)
								.setParams(Arrays.asList(params));
	}
	
	/**
	 * 根据Wrapper查询SQL转换
	 * 
	 * @param selectSql 基础SQL
	 * @param iPage     分页信息
	 * @param wrapper   查询
	 * @return R
	 */
	public <T> R selectListParserByWrapper(String selectSql, IPage<T> iPage, Wrapper<T> wrapper) {
		// The first placeholder receives the selected columns, falling back to "*" when the
		// wrapper defines none. The next two placeholders receive the table and the condition, in
		// that order.
		String sqlSelect = wrapper.getSqlSelect();
		if(Strings.isEmpty(sqlSelect)) selectSql = selectSql.replaceFirst("%s","*");
		else 						   selectSql = selectSql.replaceFirst("%s",sqlSelect);
		// The table name is resolved from the wrapper's entity class, so the wrapper must carry
		// one.
		TableInfo tableInfo = TableInfoHelper.getTableInfo(wrapper.getEntityClass());
		selectSql = selectSql.replaceFirst("%s",tableInfo.getTableName());
		if(wrapper.nonEmptyOfWhere()) {
			// "WHERE " is added only when the wrapper has conditions. The trailing space keeps an
			// appended LIMIT clause from touching the condition.
			selectSql = selectSql.replaceFirst("%s","WHERE "+wrapper.getTargetSql())+" ";
		}else {
			selectSql = selectSql.replaceFirst("%s",wrapper.getTargetSql());
		}
		// MPGENVAL
		Map<String,Object> map = ((AbstractWrapper) wrapper).getParamNameValuePairs();
		// Wrapper parameter names are stripped of their eight-character prefix and parsed as
		// numbers, for example "MPGENVAL12" becomes 12. A null value is stored as an empty string.
		Map<Integer,Object> paramsByNumber = new HashMap<>();
		for(String key : map.keySet()) {
			paramsByNumber.put(Integer.valueOf(key.substring(8)), null == map.get(key) ? "" : map.get(key));
		}
		Map<String,Object> linkedHashMap = new LinkedHashMap<>();
		// Sorting by the integer key gives numeric order, so 10 follows 9 rather than following 1
		// as string order would. The LinkedHashMap keeps that order for binding.
		paramsByNumber.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEachOrdered(x -> linkedHashMap.put(x.getKey().toString(), x.getValue()));
		
		if(null != iPage) {
			// Example: current 3 and size 10 bind offset 20 and size 10. The two entries go into
			// the map after the numbered values, so they match the two final "?" marks.
			selectSql += "LIMIT ?, ?";
			linkedHashMap.put("%start%",(iPage.getCurrent() - 1L)*iPage.getSize());
			linkedHashMap.put("%size%",iPage.getSize());
		}
		
		// Parameter values are bound in the map's insertion order, so the wrapper's numbering must
		// follow the order of "?" marks in its SQL.
		return (R) new SqlInfo().setSql(selectSql).setParams(linkedHashMap.keySet().stream().map(key ->  linkedHashMap.get(key)).collect(Collectors.toList()))
				.setSqlStatementType(SqlStatementType.SELECT);
	}
	
	/**
	 * 查询count
	 * 
	 * @param countSql  基础SQL
	 * @param iPage     分页信息
	 * @param wrapper   查询
	 * @return R
	 */
	public <T> R selectCountParserByWrapper(String countSql, IPage<T> iPage, Wrapper<T> wrapper) {
		// Always counts with "*" and ignores any columns selected on the wrapper. Apart from that,
		// the steps match selectListParserByWrapper.
		countSql = countSql.replaceFirst("%s","*");
		TableInfo tableInfo = TableInfoHelper.getTableInfo(wrapper.getEntityClass());
		countSql = countSql.replaceFirst("%s",tableInfo.getTableName());
		if(wrapper.nonEmptyOfWhere()) {
			// Same WHERE prefix and trailing space as the list query, so a LIMIT can follow.
			countSql = countSql.replaceFirst("%s","WHERE "+wrapper.getTargetSql())+" ";
		}else {
			countSql = countSql.replaceFirst("%s",wrapper.getTargetSql());
		}
		// MPGENVAL
		Map<String,Object> map = ((AbstractWrapper) wrapper).getParamNameValuePairs();
		Map<Integer,Object> paramsByNumber = new HashMap<>();
		for(String key : map.keySet()) {
			// Parameter names are turned into numbers and sorted in the same way as for the list
			// query.
			paramsByNumber.put(Integer.valueOf(key.substring(8)), null == map.get(key) ? "" : map.get(key));
		}
		Map<String,Object> linkedHashMap = new LinkedHashMap<>();
		paramsByNumber.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEachOrdered(x -> linkedHashMap.put(x.getKey().toString(), x.getValue()));
		
		if(null != iPage) {
			// Only reached when a page is passed; the count entry point passes none.
			countSql += "LIMIT ?, ?";
			linkedHashMap.put("%start%",(iPage.getCurrent() - 1L)*iPage.getSize());
			linkedHashMap.put("%size%",iPage.getSize());
		}
		
		return (R) new SqlInfo().setSql(countSql).setParams(linkedHashMap.keySet().stream().map(key ->  linkedHashMap.get(key)).collect(Collectors.toList()))
				.setSqlStatementType(SqlStatementType.SELECT);
	}

	/** 
	 * 根据实体组装插入SQL
	 * 
	 * @param entity 实体信息
	 * @return R
	 */
	public <T> R insertParserByEntity(String insertSql,T entity) {
		// byKey has no effect on inserts, because the INSERT branch never reads it.
		return entityTransformationJson(insertSql,entity,true);
	}
	
	/**
	 * 根据实体组装更新SQL
	 * 
	 * @param updateSql
	 * @param entity
	 * @return
	 */
	public <T> R updateParserByEntity(String updateSql,T entity) {
		// byKey true selects the update-by-id branch, with the key as the only condition.
		return entityTransformationJson(updateSql,entity,true);
	}
	
	/**
	 * 根据实体组装删除SQL
	 * 
	 * @param deleteSql
	 * @param entity
	 * @return
	 */
	public <T> R deleteParserByEntity(String deleteSql,T entity) {
		// The DELETE branch ignores byKey and always includes the key when it is set.
		return entityTransformationJson(deleteSql,entity,true);
	}
	
	/**
	 * 根据wrapper组装更新SQL
	 * 
	 * @param updateSql
	 * @param wrapper
	 */
	public <T> R updateParserByWrapper(String updateSql,Wrapper<T> wrapper){
		// The table name fills the first placeholder before the SET check, so the template starts
		// with the table slot.
		String sqlSet = wrapper.getSqlSet();
		TableInfo tableInfo = TableInfoHelper.getTableInfo(wrapper.getEntityClass());
		updateSql = updateSql.replaceFirst("%s",tableInfo.getTableName());
		// An UPDATE without a SET clause throws before any further SQL is built.
		if(Strings.isEmpty(sqlSet)) throw ExceptionUtils.mpe("update Method requires set field to be set");
		// Turns each "=#{ew.paramNameValuePairs.MPGENVALn}" with up to six digits into " = ?". For
		// example, "a=#{ew.paramNameValuePairs.MPGENVAL1}" becomes "a = ?".
		sqlSet = sqlSet.replaceAll("=#\\{ew.paramNameValuePairs.MPGENVAL\\d{1,6}}" , " = ?");
		updateSql = updateSql.replaceFirst("%s","SET "+sqlSet);
		if(wrapper.nonEmptyOfWhere()) {
			// Unlike the select paths, no trailing space is appended, because nothing follows the
			// condition.
			updateSql = updateSql.replaceFirst("%s","WHERE "+wrapper.getTargetSql());
		}else {
			updateSql = updateSql.replaceFirst("%s",wrapper.getTargetSql());
		}
		Map<String,Object> map = ((AbstractWrapper) wrapper).getParamNameValuePairs();
		Map<Integer,Object> paramsByNumber = new HashMap<>();
		for(String key : map.keySet()) {
			// Values are ordered by parameter number, so the SET values bind before the condition
			// values only if they have lower numbers.
			paramsByNumber.put(Integer.valueOf(key.substring(8)), null == map.get(key) ? "" : map.get(key));
		}
		Map<String,Object> linkedMap = new LinkedHashMap<>();
		paramsByNumber.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEachOrdered(x -> linkedMap.put(x.getKey().toString(), x.getValue()));
		// updateSql rewrites any remaining parameter placeholders that match a map key, then the
		// values are bound in numeric order.
		return (R) new SqlInfo().setSql(updateSql(linkedMap,updateSql)).setParams(linkedMap.keySet().stream().map(key1 -> linkedMap.get(key1)).collect(Collectors.toList()))
								.setSqlStatementType(SqlStatementType.UPDATE);
	}
	
	/**
	 * 根据wrapper组装删除SQL
	 * 
	 * @param deleteSql
	 * @param wrapper
	 * @return
	 */
	public <T> R deleteParserByWrapper(String deleteSql,Wrapper<T> wrapper) {
		TableInfo tableInfo = TableInfoHelper.getTableInfo(wrapper.getEntityClass());
		// Delete templates have two placeholders, the table and the condition.
		deleteSql = deleteSql.replaceFirst("%s",tableInfo.getTableName());
		if(wrapper.nonEmptyOfWhere()) {
			deleteSql = deleteSql.replaceFirst("%s","WHERE "+wrapper.getTargetSql());
		}else {
			// With no wrapper conditions, the target SQL is inserted without a WHERE prefix.
			deleteSql = deleteSql.replaceFirst("%s",wrapper.getTargetSql());
		}
		Map<String,Object> map = ((AbstractWrapper) wrapper).getParamNameValuePairs();
		Map<Integer,Object> paramsByNumber = new HashMap<>();
		for(String key : map.keySet()) {
			paramsByNumber.put(Integer.valueOf(key.substring(8)), null == map.get(key) ? "" : map.get(key));
		}
		Map<String,Object> linkedMap = new LinkedHashMap<>();
		paramsByNumber.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEachOrdered(x -> linkedMap.put(x.getKey().toString(), x.getValue()));
		// The SQL goes through the same placeholder rewrite as updates, but the statement type is
		// DELETE.
		return (R) new SqlInfo().setSql(updateSql(linkedMap,deleteSql)).setParams(linkedMap.keySet().stream().map(key1 -> linkedMap.get(key1)).collect(Collectors.toList()))
								.setSqlStatementType(SqlStatementType.DELETE);
	}
	
	/**
	 * 组装更新Wapper更新SQL。
	 * 通过实体或Wapper得到相应的表名，会把实体中的"有数据"的属性和Wapper中的set部分，组装到此次更新的需求中
	 * 
	 * @param updateSql
	 * @param entity
	 * @param wrapper
	 * @return
	 */
	public <T> R updateParserByEntityAnWrapper(String updateSql,T entity,Wrapper<T> wrapper) {
		// Collects the table info and any entity values; the wrapper's values are appended to its
		// params later.
		SqlInfo sqlInfo = new SqlInfo();
		// 如果传入一个实体，判断是否和Wapper中的实体保持一致
		if(null != entity){
			// byKey is false, so the primary key is neither required nor used as the condition.
			// Only the entity's non-null properties become SET columns, and the template's last
			// "%s" is left for the WHERE part.
			sqlInfo = (SqlInfo) entityTransformationJson(updateSql, entity, false);
			updateSql = sqlInfo.getSql();
		}else{
			// Without an entity, the params list starts empty, and the table comes from the
			// wrapper's entity class.
			sqlInfo.setTableInfo(TableInfoHelper.getTableInfo(wrapper.getEntityClass())).setParams(new ArrayList<>());
			updateSql = updateSql.replaceFirst("%s",TableInfoHelper.getTableInfo(wrapper.getEntityClass()).getTableName());
		}
		// With no entity class on the wrapper, the first remaining " %s" is removed, and no
		// wrapper SET text, condition or values are added.
		if(null == wrapper.getEntityClass()){
			updateSql = updateSql.replaceFirst(" %s", "");
		}else{
			TableInfo tableInfo = TableInfoHelper.getTableInfo(wrapper.getEntityClass());
			// When an entity was given, its table must be the wrapper's table or an exception is
			// thrown.
			if(!tableInfo.getTableName().equals(sqlInfo.getTableInfo().getTableName())) throw ExceptionUtils.mpe("entity class inconsistency");
			
			String sqlSet = wrapper.getSqlSet();
			if(Strings.isNotEmpty(sqlSet)) {
				sqlSet = sqlSet.replaceAll("=#\\{ew.paramNameValuePairs.MPGENVAL\\d{1,6}}" , " = ?");
				// If the entity already produced a SET clause, the wrapper's assignments follow
				// after a comma and " %s" is kept for the condition. Otherwise the wrapper's text
				// becomes the SET clause itself.
				if(updateSql.contains("SET")) {
					updateSql = updateSql.replaceFirst(" %s",", "+sqlSet+" %s");
				}else {
					updateSql = updateSql.replaceFirst(" %s"," SET "+sqlSet);
				}
			}
			if(wrapper.nonEmptyOfWhere()) {
				// The condition fills the last placeholder, after any SET text.
				updateSql = updateSql.replaceFirst("%s","WHERE "+wrapper.getTargetSql());
			}else {
				updateSql = updateSql.replaceFirst("%s",wrapper.getTargetSql());
			}
			Map<String,Object> map = ((AbstractWrapper) wrapper).getParamNameValuePairs();
			Map<Integer,Object> paramsByNumber = new HashMap<>();
			for(String key : map.keySet()) {
				// Wrapper values are numbered and sorted as in the other wrapper parsers.
				paramsByNumber.put(Integer.valueOf(key.substring(8)), null == map.get(key) ? "" : map.get(key));
			}
			Map<String,Object> linkedMap = new LinkedHashMap<>();
			paramsByNumber.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEachOrdered(x -> linkedMap.put(x.getKey().toString(), x.getValue()));
			updateSql = updateSql(linkedMap,updateSql);
			// Wrapper values go after the entity's SET values, which matches the order of "?"
			// marks: entity SET, then wrapper SET, then condition.
			sqlInfo.getParams().addAll(linkedMap.keySet().stream().map(key1 -> linkedMap.get(key1)).collect(Collectors.toList()));
		}
		// Only the SQL, the params and the statement type are passed on; table info and column
		// lists are not copied to the result.
		return (R) new SqlInfo()
				.setSql(updateSql)
				.setParams(sqlInfo.getParams())
				.setSqlStatementType(SqlStatementType.UPDATE);
	}
	
	
	/**
	 * 组装批量插入SQL
	 * 
	 * @param insertSql
	 * @param entitys
	 * @return List<R>
	 */
	public <T> List<R> batchInsertParserByEntity(String insertSql,Collection<T> entitys){
		// Results are grouped by the hash code of the generated SQL text. Entities with different
		// sets of non-null properties produce different column lists and so land in different
		// groups.
		List<R> sqlInfoList = new ArrayList<>();
		Map<Integer,String> sqlMap = new HashMap<>();
		Map<Integer,List<Collection<Object>>> paramMap = new HashMap<>();
		for(T entity : entitys) {
			SqlInfo sqlInfo = (SqlInfo) entityTransformationJson(insertSql,entity, true);
			// A lookup miss starts a new group with its first parameter list; a hit adds this
			// entity's parameters to the existing group.
			String sql = sqlMap.get(sqlInfo.getSql().hashCode());
			if(null == sql) {
				sqlMap.put(sqlInfo.getSql().hashCode(), sqlInfo.getSql());
				List<Collection<Object>> insertParamsList = new ArrayList<>();
				insertParamsList.add(sqlInfo.getParams());
				paramMap.put(sqlInfo.getSql().hashCode(), insertParamsList);
			}else {
				List<Collection<Object>> insertParamsList = paramMap.get(sqlInfo.getSql().hashCode());
				insertParamsList.add(sqlInfo.getParams());
				paramMap.put(sqlInfo.getSql().hashCode(), insertParamsList);
			}
		}
		// The returned list follows HashMap iteration order, not input order. An empty collection
		// yields an empty list.
		for(Integer key : paramMap.keySet()) {
			SqlInfo sqlInfo = new SqlInfo().setSql(sqlMap.get(key))
											.setParamsList(paramMap.get(key))
											.setSqlStatementType(SqlStatementType.BATCHINSERT);
			sqlInfoList.add((R) sqlInfo);
		}
		return sqlInfoList;
	}
	
	/**
	 * 组装批量更新SQL
	 * 
	 * @param updateSql
	 * @param entitys
	 * @return List<R>
	 */
	public <T> List<R> batchUpdateParserByEntity(String updateSql,Collection<T> entitys){
		// Grouping is the same as in batch insert, using the SQL text generated for each entity's
		// by-key UPDATE.
		List<R> sqlInfoList = new ArrayList<>();
		Map<Integer,String> sqlMap = new HashMap<>();
		Map<Integer,List<Collection<Object>>> paramMap = new HashMap<>();
		for(T entity : entitys) {
			// byKey true means each entity must have a key and at least one other non-null
			// property, or the whole batch throws.
			SqlInfo sqlInfo = (SqlInfo) entityTransformationJson(updateSql, entity, true);
			String sql = sqlMap.get(sqlInfo.getSql().hashCode());
			if(null == sql) {
				sqlMap.put(sqlInfo.getSql().hashCode(), sqlInfo.getSql());
				List<Collection<Object>> updateParamsList = new ArrayList<>();
				updateParamsList.add(sqlInfo.getParams());
				paramMap.put(sqlInfo.getSql().hashCode(), updateParamsList);
			}else {
				List<Collection<Object>> updateParamsList = paramMap.get(sqlInfo.getSql().hashCode());
				updateParamsList.add(sqlInfo.getParams());
				paramMap.put(sqlInfo.getSql().hashCode(), updateParamsList);
			}
		}
		// Each group becomes one BATCHUPDATE SqlInfo carrying a list of parameter lists, one list
		// per entity.
		for(Integer key : paramMap.keySet()) {
			SqlInfo sqlInfo = new SqlInfo().setSql(sqlMap.get(key))
											.setParamsList(paramMap.get(key))
											.setSqlStatementType(SqlStatementType.BATCHUPDATE);
			sqlInfoList.add((R) sqlInfo);
		}
		return sqlInfoList;
	}
	
	/**
	 * 实体转Json
	 * 
	 * @param entity 实体对象
	 * @return R解析对象
	 */
	protected <T> R entityTransformationJson(String sql,T entity,boolean byKey) {
		// selfIncrement starts false and is set true only for AUTO keys on insert.
		SqlInfo sqlInfo = new SqlInfo();
		sqlInfo.setSelfIncrement(false);
		JSONObject jsonObject;
		try {
			// Dates are serialized with a millisecond pattern first. If any exception occurs, the
			// coarser patterns are tried in turn down to a date only, and when all fail an
			// exception is thrown.
			jsonObject = JSON.parseObject(JSON.toJSONStringWithDateFormat(entity, "yyyy-MM-dd HH:mm:ss.SSS", SerializerFeature.WriteDateUseDateFormat));
		} catch (Exception e) {
			try {
				jsonObject = JSON.parseObject(JSON.toJSONStringWithDateFormat(entity, "yyyy-MM-dd HH:mm:ss", SerializerFeature.WriteDateUseDateFormat));
			} catch (Exception e1) {
				try {
					jsonObject = JSON.parseObject(JSON.toJSONStringWithDateFormat(entity, "yyyy-MM-dd HH:mm", SerializerFeature.WriteDateUseDateFormat));
				} catch (Exception e2) {
					try {
						jsonObject = JSON.parseObject(JSON.toJSONStringWithDateFormat(entity, "yyyy-MM-dd HH", SerializerFeature.WriteDateUseDateFormat));
					} catch (Exception e3) {
						try {
							jsonObject = JSON.parseObject(JSON.toJSONStringWithDateFormat(entity, "yyyy-MM-dd", SerializerFeature.WriteDateUseDateFormat));
						} catch (Exception e4) {
							throw ExceptionUtils.mpe("CLASS Transformation JSON FAIL !");
						}
					}
				}
			}
		}
		// Table metadata comes from the entity's runtime class, so a null entity fails here.
		TableInfo tableInfo = TableInfoHelper.getTableInfo(entity.getClass());
		JSONObject finalJsonObject = jsonObject;
		// The branch is chosen by the template's leading uppercase keyword without trimming. A
		// template matching none of the four keywords returns a SqlInfo with no SQL.
		if(sql.startsWith(SqlStatementType.SELECT.name())) {
			Collection<Object> params = new ArrayList<>();
			if(byKey) {
				// ID情况
				if(null == finalJsonObject.get(tableInfo.getKeyProperty())) throw ExceptionUtils.mpe("ID cannot be empty");
				sql = sql.replaceFirst("%s", "*");
				sql = sql.replaceFirst("%s", tableInfo.getTableName().toUpperCase());
				sql = sql.replaceFirst("%s", "WHERE "+tableInfo.getKeyColumn()+" = ?");
				// The JSON entries are keyed by property, so the id is read by the key property.
				params.add(finalJsonObject.get(tableInfo.getKeyProperty()));
			} else {
				// Without byKey, fields are chosen by whether the JSON holds a value under their
				// select name, and that same name becomes the condition column.
				List<String> whereColum = tableInfo.getFieldList().stream()
																.filter(t -> null != finalJsonObject.get(t.getSqlSelect()))
																.map(t -> t.getSqlSelect())
																.collect(Collectors.toList());
				params = whereColum.stream()
									.map(key -> finalJsonObject.get(key))
									.collect(Collectors.toList());
				sql = sql.replaceFirst("%s", "*");
				sql = sql.replaceFirst("%s", tableInfo.getTableName().toUpperCase());
				// Each column becomes "col = ? ", and the parts are joined with "AND ". For
				// example, [a, b] gives "WHERE a = ? AND b = ? ".
				sql = sql.replaceFirst("%s", "WHERE "+String.join("AND ", whereColum.stream().map(colum -> colum+" = ? ").collect(Collectors.toList())));
			}
			sqlInfo.setSql(sql).setParams(params).setSqlStatementType(SqlStatementType.SELECT);
		}else if(sql.startsWith(SqlStatementType.INSERT.name())) {
			// Both lists use the same filter over the same field list, so column i and value i
			// always belong together.
			List<String> insertColum = tableInfo.getFieldList().stream().filter(t -> null != finalJsonObject.get(t.getProperty())).map(t -> t.getColumn()).collect(Collectors.toList());
			List<Object> insertParams = tableInfo.getFieldList().stream().filter(t -> null != finalJsonObject.get(t.getProperty())).map(t -> finalJsonObject.get(t.getProperty())).collect(Collectors.toList());
			// The key column is handled by IdType and, when present, is put at index 0 of both
			// lists so columns and values stay aligned.
			switch (tableInfo.getIdType()) {
			case ASSIGN_ID:
				// A key already set on the entity is used as is, and no key value is recorded.
				if(null != finalJsonObject.get(tableInfo.getKeyProperty())) {
					insertColum.add(0, tableInfo.getKeyColumn());
					insertParams.add(0,finalJsonObject.get(tableInfo.getKeyProperty()));
				} else {
					insertColum.add(0, tableInfo.getKeyColumn());
					// Only a generated key is recorded with setKeyValue, so the caller can read
					// back the id it did not supply.
					insertParams.add(0,Long.valueOf(idWorker.nextId()));
					sqlInfo.setKeyValue(insertParams.get(0));
				}
				break;
			case ASSIGN_UUID :
				if(null != finalJsonObject.get(tableInfo.getKeyProperty())) {
					insertColum.add(0, tableInfo.getKeyColumn());
					insertParams.add(0,finalJsonObject.get(tableInfo.getKeyProperty()));
				} else {
					insertColum.add(0, tableInfo.getKeyColumn());
					// The value from IdUtil.getUuid() is converted with Long.valueOf before it is
					// bound.
					insertParams.add(0,Long.valueOf(IdUtil.getUuid()));
					sqlInfo.setKeyValue(insertParams.get(0));
				}
				break;
			// For AUTO the key column is left out of the INSERT, and the row is marked as
			// self-incrementing.
			case AUTO : sqlInfo.setSelfIncrement(true); break;
			case NONE : 
				// For NONE the key is included only when the entity supplies it.
				if(null != finalJsonObject.get(tableInfo.getKeyProperty())) {
					insertColum.add(0, tableInfo.getKeyColumn());
					insertParams.add(0,finalJsonObject.get(tableInfo.getKeyProperty())); 
				} break;
			case INPUT : 
				// INPUT requires the entity to supply the key.
				if(null == jsonObject.get(tableInfo.getKeyProperty())) {
					throw ExceptionUtils.mpe("{%s} Primary key {%s} Can't be empty, maybe you can set@IdType=ASSIGN_ID" ,entity.getClass().getName(),tableInfo.getKeyProperty());
				}else {
					insertColum.add(0, tableInfo.getKeyColumn());
					insertParams.add(0,finalJsonObject.get(tableInfo.getKeyProperty()));
				} break;
			default : throw ExceptionUtils.mpe("未知的 @IdType" ,entity.getClass().getName(),tableInfo.getKeyProperty());
			}
			// The insert template takes the table, the column list and the "?" list, in that
			// order. For example, [ID, NAME] gives "ID,NAME" and "?,?".
			sql = sql.replaceFirst("%s", tableInfo.getTableName().toUpperCase());
			sql = sql.replaceFirst("%s", String.join(",", insertColum));
			sql = sql.replaceFirst("%s", String.join(",", insertColum.stream().map(colum -> "?").collect(Collectors.toList())));
			sqlInfo.setSql(sql)
					.setKeyColum(tableInfo.getKeyColumn())
					.setParams(insertParams)
					.setTableInfo(tableInfo)
					.setSqlColum(insertColum)
					.setSqlStatementType(SqlStatementType.INSERT);
		}else if(sql.startsWith(SqlStatementType.UPDATE.name())) {
			
			if(byKey) {
				// ID情况
				// 更新SQL, 赋值过来的数据不一定是全部属性，所以带值的属性必须作为更新内容，反之不作为更新内容。以ID作为条件
				if(null == jsonObject.get(tableInfo.getKeyProperty())) throw ExceptionUtils.mpe("updateById Method needs to set the primary key ID as the condition");
				// SET columns are the non-null properties other than the key. Requiring at least
				// one keeps the statement from being an UPDATE with an empty SET.
				List<String> updateColum = tableInfo.getFieldList().stream().filter(t -> null != finalJsonObject.get(t.getProperty())).map(t -> t.getColumn()).collect(Collectors.toList());
				List<Object> updateParams = tableInfo.getFieldList().stream().filter(t -> null != finalJsonObject.get(t.getProperty())).map(t -> finalJsonObject.get(t.getProperty())).collect(Collectors.toList());
				if(updateColum.size() == 0) throw ExceptionUtils.mpe("Please set the property to be modified");
				// The key value is appended last to match the trailing WHERE placeholder. Joining
				// columns with " = ?, " and adding a final " = ?" turns [a, b] into "a = ?, b = ?".
				updateParams.add(jsonObject.get(tableInfo.getKeyProperty()));
				// Table names are uppercased in entity-built SQL, but not in the wrapper-built SQL
				// above.
				sql = sql.replaceFirst("%s", tableInfo.getTableName().toUpperCase());
				sql = sql.replaceFirst("%s","SET "+updateColum.stream().collect(Collectors.joining(" = ?, "))+" = ?");
				sql = sql.replaceFirst("%s", "WHERE " + tableInfo.getKeyColumn()+" = ?");
				sqlInfo.setSql(sql).setKeyColum(tableInfo.getKeyColumn()).setParams(updateParams).setTableInfo(tableInfo).setSqlColum(updateColum).setSqlStatementType(SqlStatementType.UPDATE);
			} else {
				List<String> updateColum = tableInfo.getFieldList().stream().filter(t -> null != finalJsonObject.get(t.getProperty())).map(t -> t.getColumn()).collect(Collectors.toList());
				List<Object> updateParams = tableInfo.getFieldList().stream().filter(t -> null != finalJsonObject.get(t.getProperty())).map(t -> finalJsonObject.get(t.getProperty())).collect(Collectors.toList());
				if(updateColum.size() == 0) throw ExceptionUtils.mpe("Please set the property to be modified");
				// Without byKey, only the table and SET placeholders are filled; the caller fills
				// the condition placeholder.
				sql = sql.replaceFirst("%s", tableInfo.getTableName().toUpperCase());
				sql = sql.replaceFirst("%s","SET "+updateColum.stream().collect(Collectors.joining(" = ?, "))+" = ?");
				sqlInfo.setSql(sql).setParams(updateParams).setTableInfo(tableInfo).setSqlColum(updateColum).setSqlStatementType(SqlStatementType.UPDATE);
			}
		}else if(sql.startsWith(SqlStatementType.DELETE.name())) {
			// Every non-null property becomes a condition column, and its value is bound in the
			// same position.
			List<String> whereColum = tableInfo.getFieldList().stream().filter(t -> null != finalJsonObject.get(t.getProperty())).map(t -> t.getColumn()).collect(Collectors.toList());
			List<Object> params = tableInfo.getFieldList().stream().filter(t -> null != finalJsonObject.get(t.getProperty())).map(t -> finalJsonObject.get(t.getProperty())).collect(Collectors.toList());
			// When the key is set, it is put first in both the columns and the values.
			if(null != finalJsonObject.get(tableInfo.getKeyProperty())) {
				whereColum.add(0, tableInfo.getKeyColumn());
				params.add(0,finalJsonObject.get(tableInfo.getKeyProperty()));
			}
			sql = sql.replaceFirst("%s", tableInfo.getTableName().toUpperCase());
			// The delete condition uses the key, when set, and every other non-null property,
			// joined with AND. An entity with no non-null property yields a bare "WHERE ".
			sql = sql.replaceFirst("%s", "WHERE "+String.join("AND ", whereColum.stream().map(colum -> colum+" = ? ").collect(Collectors.toList())));
			sqlInfo.setSql(sql).setParams(params).setSqlStatementType(SqlStatementType.DELETE);
		}
		return (R) sqlInfo;
	}
	
	
	
	/**
	 * 更新参数组装
	 * 
	 * @param linkedMap
	 * @param updateSql
	 * @return String
	 */
	protected String updateSql(Map<String, Object> linkedMap,String updateSql) {
		// Walks the keys in the map's order and rewrites the first matching placeholder for each
		// key to "?". Three spacing forms are checked: one followed by a comma, one preceded by a
		// space, and a plain one.
		for(String key : linkedMap.keySet()){
			if(updateSql.contains("=#{ew.paramNameValuePairs."+key+"},")) {
				// The comma form becomes " = ?, ", so the separator before the next assignment is
				// kept.
				updateSql = updateSql.replaceFirst("=#\\{ew.paramNameValuePairs."+key+"},", " = ?, ");
			}else if(updateSql.contains("= #{ew.paramNameValuePairs."+key+"}")) {
				updateSql = updateSql.replaceFirst("= #\\{ew.paramNameValuePairs."+key+"}", "= ?");
			}else {
				// When neither of the first two forms is present, the plain form is replaced, and
				// if it is absent too the SQL stays unchanged.
				updateSql = updateSql.replaceFirst("=#\\{ew.paramNameValuePairs."+key+"}", " = ?");
			}
		}
		return updateSql;
	}
}
