/*
 * Generic CRUD for entity type T on top of Spring's JdbcTemplate. Most methods ask SqlHelp for a
 * SqlInfo, which holds SQL text with positional parameters, built from a wrapper, an entity or raw
 * SQL; the method then runs it and maps rows with BeanPropertyRowMapper or to column-name maps.
 * Overloads that take an id, id list, column map or class build a QueryWrapper on the key column
 * from TableInfoHelper and delegate to selectOne, selectList, delete, count or list. Paging runs a
 * count with the same wrapper first, then the page query, and returns a fresh Page. The injected
 * JdbcTemplate is the only field, and the chain-wrapper factories hand this mapper to
 * ChainWrappers.
 */
package com.velsaro.jdbc.plus.service.core.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velsaro.jdbc.plus.core.conditions.Wrapper;
import com.velsaro.jdbc.plus.core.conditions.query.QueryWrapper;
import com.velsaro.jdbc.plus.core.exceptions.JdbcPlusException;
import com.velsaro.jdbc.plus.core.jdbc.SqlHelp;
import com.velsaro.jdbc.plus.core.jdbc.SqlInfo;
import com.velsaro.jdbc.plus.core.metadata.IPage;
import com.velsaro.jdbc.plus.core.metadata.TableFieldInfo;
import com.velsaro.jdbc.plus.core.metadata.TableInfo;
import com.velsaro.jdbc.plus.core.metadata.TableInfoHelper;
import com.velsaro.jdbc.plus.core.toolkit.ExceptionUtils;
import com.velsaro.jdbc.plus.core.toolkit.Wrappers;
import com.velsaro.jdbc.plus.extension.conditions.query.LambdaQueryChainWrapper;
import com.velsaro.jdbc.plus.extension.conditions.query.QueryChainWrapper;
import com.velsaro.jdbc.plus.extension.conditions.update.LambdaUpdateChainWrapper;
import com.velsaro.jdbc.plus.extension.conditions.update.UpdateChainWrapper;
import com.velsaro.jdbc.plus.extension.plugins.pagination.Page;
import com.velsaro.jdbc.plus.extension.toolkit.ChainWrappers;
import com.velsaro.jdbc.plus.service.core.BaseMapper;
import com.velsaro.util.TypeConvert;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.SneakyThrows;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.stereotype.Repository;

/**
 * ClassName: Mapper
 * Description: 基本方法封装
 *
 **/
@Repository
public class Mapper<T> implements BaseMapper<T> {

    /**
     * Injected by Spring. Every query and update in this class goes through it, so the mapper can
     * only run once the container has wired it.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The row mapper targets the wrapper's entity class, so the wrapper must carry one. The params
     * are passed as an array in list order, which must match the placeholders in the SQL.
     */
    @Override
    public List<T> selectList(boolean debug, Wrapper<T> queryWrapper) {
        SqlInfo sqlInfo = SqlHelp.getSelectListSqlInfo(queryWrapper);
        return jdbcTemplate.query(sqlInfo.getSql(),
                new BeanPropertyRowMapper(queryWrapper.getEntityClass()),
                sqlInfo.getParams().toArray());
    }

    /**
     * Two separate queries run in order: the count over the whole filtered set, then the slice for
     * this page. Total comes from the first and records from the second.
     */
    @Override
    public IPage<T> page(boolean debug, Page<T> page, Wrapper<T> queryWrapper) {
        //获取总数
        int count = this.count(true, queryWrapper);
        SqlInfo sqlInfo = SqlHelp.getSelectPageSqlInfo(page, queryWrapper);
        List<T> tList = jdbcTemplate.query(sqlInfo.getSql(),
                new BeanPropertyRowMapper(queryWrapper.getEntityClass()),
                sqlInfo.getParams().toArray());
        // A new Page is returned instead of the argument. copyProperties copies every property
        // with a matching getter and setter from page, and then records and total overwrite
        // whatever was copied for them.
        IPage<T> iPage = new Page<>();
        BeanUtils.copyProperties(page, iPage);
        iPage.setRecords(tList);
        iPage.setTotal(count);
        return iPage;
    }

    /**
     * Query by example: every property of t whose JSON value is not empty becomes an equality
     * condition, and the result is paged like the wrapper overload. Table metadata comes from t's
     * runtime class, while realClass drives the SQL entity and the row mapping.
     */
    @Override
    public IPage<T> page(boolean debug, Page<T> page, T t, Class<T> realClass) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(t.getClass());
        QueryWrapper<T> queryWrapper = Wrappers.query();
        List<TableFieldInfo> fieldInfoList = tableInfo.getFieldList();
        JSONObject jsonObject;
        // t is turned into a JSONObject keyed by property name. Serialization is tried with date
        // patterns from the most precise (milliseconds) down to day only; the first pattern that
        // does not throw wins. Only when all five fail is the error from ExceptionUtils.mpe
        // thrown.
        try {
            jsonObject = JSON.parseObject(JSON.toJSONStringWithDateFormat(t, "yyyy-MM-dd HH:mm:ss.SSS", SerializerFeature.WriteDateUseDateFormat));
        } catch (Exception e) {
            try {
                jsonObject = JSON.parseObject(JSON.toJSONStringWithDateFormat(t, "yyyy-MM-dd HH:mm:ss", SerializerFeature.WriteDateUseDateFormat));
            } catch (Exception e1) {
                try {
                    jsonObject = JSON.parseObject(JSON.toJSONStringWithDateFormat(t, "yyyy-MM-dd HH:mm", SerializerFeature.WriteDateUseDateFormat));
                } catch (Exception e2) {
                    try {
                        jsonObject = JSON.parseObject(JSON.toJSONStringWithDateFormat(t, "yyyy-MM-dd HH", SerializerFeature.WriteDateUseDateFormat));
                    } catch (Exception e3) {
                        try {
                            jsonObject = JSON.parseObject(JSON.toJSONStringWithDateFormat(t, "yyyy-MM-dd", SerializerFeature.WriteDateUseDateFormat));
                        } catch (Exception e4) {
                            throw ExceptionUtils.mpe("CLASS Transformation JSON FAIL !");
                        }
                    }
                }
            }
        }
        // The key, when set, filters too, like every other field.
        if (!TypeConvert.isNull(jsonObject.get(tableInfo.getKeyProperty()))) {
            queryWrapper.eq(tableInfo.getKeyColumn(), jsonObject.get(tableInfo.getKeyProperty()));
        }
        // Property names look up the JSON values, and column names are what go into the SQL
        // conditions.
        for (TableFieldInfo tableFieldInfo : fieldInfoList) {
            // Only non-empty values become conditions, so unset fields do not filter. Each value
            // is read by property name and matched by column, all of them joined with AND.
            if (!TypeConvert.isNull(jsonObject.get(tableFieldInfo.getProperty()))) {
                queryWrapper.eq(tableFieldInfo.getColumn(), jsonObject.get(tableFieldInfo.getProperty()));
            }
        }
        // This is set after the conditions are added and before any SQL is built, because the
        // count, the page SQL and the row mapper below all read the entity class from the wrapper.
        queryWrapper.setEntityClass(realClass);
        //获取总数
        int count = this.count(true, queryWrapper);
        SqlInfo sqlInfo = SqlHelp.getSelectPageSqlInfo(page, queryWrapper);
        List<T> tList = jdbcTemplate.query(sqlInfo.getSql(),
                new BeanPropertyRowMapper(queryWrapper.getEntityClass()),
                sqlInfo.getParams().toArray());
        IPage<T> iPage = new Page<>();
        BeanUtils.copyProperties(page, iPage);
        iPage.setRecords(tList);
        iPage.setTotal(count);
        return iPage;
    }

    @Override
    public Integer selectCount(boolean debug, Wrapper<T> queryWrapper) {
        // Uses the count SQL with Integer mapping, a single numeric column.
        SqlInfo sqlInfo = SqlHelp.getSelectCountSqlInfo(queryWrapper);
        return jdbcTemplate.queryForObject(sqlInfo.getSql(), Integer.class, sqlInfo.getParams().toArray());
    }

    /**
     * Runs caller-supplied SQL with positional params through SqlHelp.getCusSql. Zero rows give
     * null and one row is returned as is. Two or more rows throw, and the message carries the
     * size, so three rows end in "but found: 3".
     */
    @Override
    public T getOneBySql(String sql, Class<T> tClass, boolean debug, Object... params) {
        SqlInfo sqlInfo = SqlHelp.getCusSql(sql, params);
        List<T> list = jdbcTemplate.query(sqlInfo.getSql(),
                new BeanPropertyRowMapper(tClass),
                sqlInfo.getParams().toArray());
        if (list.size() == 0) {
            return null;
        } else if (list.size() > 1) {
            throw ExceptionUtils.mpe("Expected one result (or null) to be returned by selectOne(), but found: " + list.size());
        }
        return list.get(0);
    }

    /**
     * Same path as getOneBySql but with no size check; no matching rows gives an empty list.
     */
    @Override
    public List<T> getBySql(String sql, Class<T> tClass, boolean debug, Object... params) {
        SqlInfo sqlInfo = SqlHelp.getCusSql(sql, params);
        return jdbcTemplate.query(sqlInfo.getSql(), new BeanPropertyRowMapper(tClass), sqlInfo.getParams().toArray());
    }

    /**
     * Runs the statement with no bind parameters. It returns true only when at least one row
     * changed, so a statement that matches nothing gives false.
     */
    @Override
    public boolean update(String sql, boolean debug) {
        SqlInfo sqlInfo = SqlHelp.getCusSql(sql);
        return jdbcTemplate.update(sqlInfo.getSql()) > 0;
    }

    /**
     * Fetches every matching row and checks the size here, so no rows gives null instead of the
     * exception queryForObject would throw; two or more rows throw with the count.
     */
    @Override
    public T selectOne(boolean debug, Wrapper<T> queryWrapper) {
        SqlInfo sqlInfo = SqlHelp.getSelectOneSqlInfo(queryWrapper);
        List<T> list = jdbcTemplate.query(sqlInfo.getSql(),
                new BeanPropertyRowMapper(queryWrapper.getEntityClass()),
                sqlInfo.getParams().toArray());
        if (list.size() == 0) {
            return null;
        } else if (list.size() > 1) {
            throw ExceptionUtils.mpe("Expected one result (or null) to be returned by selectOne(), but found: " + list.size());
        }
        return list.get(0);
    }

    @Override
    @SneakyThrows
    public <T> T save(boolean debug, T t) {
        SqlInfo sqlInfo = SqlHelp.getInsertSqlInfo(t);
        //创建体
        GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
        jdbcTemplate.update(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
                // RETURN_GENERATED_KEYS lets the driver hand the new key to keyHolder after the
                // update.
                PreparedStatement preparedStatement = connection.prepareStatement(sqlInfo.getSql(), Statement.RETURN_GENERATED_KEYS);
                // JDBC parameter indexes start at 1, so the first param binds to 1 and the second
                // to 2. An AtomicInteger is used because the lambda cannot reassign a local int.
                AtomicInteger index = new AtomicInteger(1);
                sqlInfo.getParams().forEach(params -> {
                    try {
                        // A failed bind stops the insert before it runs.
                        preparedStatement.setObject(index.getAndIncrement(), params);
                    } catch (SQLException throwables) {
                        // forEach's lambda cannot throw the checked SQLException, so it is
                        // rethrown wrapped in JdbcPlusException.
                        throw new JdbcPlusException(throwables);
                    }
                });
                return preparedStatement;
            }
        }, keyHolder);
        //获取创建之后的主键
        Number id = keyHolder.getKey();
        // With no generated key, or one of zero or below, the key value SqlHelp placed in the
        // insert is used instead. That value is cast to Number, so a non-numeric key here throws
        // ClassCastException. When both are null, t comes back without a key being set.
        if (null == id || id.longValue() <= 0) {
            id = (Number) sqlInfo.getKeyValue();
        }
        if (null == id) {
            return t;
        }
        TableInfo tableInfo = sqlInfo.getTableInfo();
        Method method = tableInfo.getFieldSetMethod().get(tableInfo.getKeyProperty());
        // The conversion is chosen by the upper-cased simple name of the key's type, so long and
        // Long both match "LONG", int matches "INT" and Integer matches "INTEGER". Any other type
        // gets the id as a String, so 42 is passed as "42".
        switch (tableInfo.getFieldType().get(tableInfo.getKeyProperty()).getSimpleName().toUpperCase()) {
            case "LONG":
                method.invoke(t, id.longValue());
                break;
            case "STRING":
                method.invoke(t, id.toString());
                break;
            case "INT":
                // intValue keeps only the low 32 bits, so an id above Integer.MAX_VALUE becomes a
                // different number.
                method.invoke(t, id.intValue());
                break;
            case "INTEGER":
                // Parsing the decimal text throws NumberFormatException for an id outside int
                // range, for example 3000000000.
                method.invoke(t, Integer.valueOf(id.toString()));
                break;
            case "BIGINTEGER":
                method.invoke(t, new BigInteger(id.toString()));
                break;
            case "NUMBER":
                method.invoke(t, id);
                break;
            default:
                method.invoke(t, String.valueOf(id));
                break;
        }
        return t;
    }

    /**
     * Returns the same t when at least one row changed and null when none matched.
     */
    @Override
    public <T> T update(boolean debug, T t) {
        SqlInfo sqlInfo = SqlHelp.getUpdateSqlInfo(t);
        return jdbcTemplate.update(sqlInfo.getSql(), sqlInfo.getParams().toArray()) > 0 ? t : null;
    }

    @Override
    public List<T> update(boolean debug, Collection<T> list) {
        // The whole collection's size is passed as the batch size.
        return this.update(debug, list, list.size());
    }

    /**
     * SqlHelp groups the entities into SqlInfo entries, each with one SQL string and one parameter
     * collection per entity, and each group runs as a single JDBC batch. The returned list holds
     * the input entities in iteration order, whatever the row counts were.
     */
    @Override
    public List<T> update(boolean debug, Collection<T> list, int batchSize) {
        List<SqlInfo> sqlInfoList = SqlHelp.getBatchUpdateSqlInfo(list);
        sqlInfoList.stream().forEach(sqlInfo -> {
            List<Collection<Object>> paramsList = sqlInfo.getParamsList();
            // Each parameter collection becomes an Object[] in its own order, because batchUpdate
            // takes one array per row.
            List<Object[]> param = IntStream.range(0, paramsList.size())
                    .mapToObj(i -> paramsList.get(i).toArray())
                    .collect(Collectors.toList());
            jdbcTemplate.batchUpdate(sqlInfo.getSql(), param);
        });
        return list.stream().collect(Collectors.toList());
    }

    /**
     * Returns true when the wrapper's update touched at least one row.
     */
    @Override
    public boolean update(boolean debug, Wrapper<T> updateWrapper) {
        SqlInfo sqlInfo = SqlHelp.getUpdateSqlInfo(updateWrapper);
        return jdbcTemplate.update(sqlInfo.getSql(), sqlInfo.getParams().toArray()) > 0;
    }

    @Override
    public boolean update(boolean debug, T t, Wrapper<T> updateWrapper) {
        // SqlHelp combines t's values with updateWrapper's conditions into one UPDATE.
        SqlInfo sqlInfo = SqlHelp.getUpdateSqlInfo(t, updateWrapper);
        return jdbcTemplate.update(sqlInfo.getSql(), sqlInfo.getParams().toArray()) > 0;
    }


    @Override
    public int delete(boolean debug, T t) {
        SqlInfo sqlInfo = SqlHelp.getDeleteSqlInfo(t);
        // Returns the number of rows deleted, which is 0 when nothing matched.
        return jdbcTemplate.update(sqlInfo.getSql(), sqlInfo.getParams().toArray());
    }

    @Override
    public int delete(boolean debug, Class<T> tClass, Serializable serializable) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(tClass);
        // The id is matched on the key column from the table metadata. The entity class is set
        // only when the wrapper lacks one, so SqlHelp can resolve the table.
        QueryWrapper queryWrapper = Wrappers.query().eq(tableInfo.getKeyColumn(), serializable);
        if (null == queryWrapper.getEntityClass()) {
            queryWrapper.setEntityClass(tClass);
        }
        return this.delete(debug, queryWrapper);
    }

    @Override
    public int delete(boolean debug, Class<T> tClass, Map<String, Object> columnMap) {
        QueryWrapper queryWrapper = Wrappers.query();
        // Map keys are used as column names and each entry adds an equality joined with AND. An
        // empty map passes a wrapper without conditions.
        for (String key : columnMap.keySet()) {
            queryWrapper.eq(key, columnMap.get(key));
        }
        return this.delete(true, queryWrapper.setEntityClass(tClass));
    }

    @Override
    public int delete(boolean debug, Wrapper<T> queryWrapper) {
        SqlInfo sqlInfo = SqlHelp.getDeleteSqlInfo(queryWrapper);
        return jdbcTemplate.update(sqlInfo.getSql(), sqlInfo.getParams().toArray());
    }

    @Override
    public int delete(boolean debug, Class<T> tClass, Collection<? extends Serializable> idList) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(tClass);
        // One IN condition on the key column holds all the ids.
        Wrapper wrapper = ((QueryWrapper) Wrappers.query().in(tableInfo.getKeyColumn(), idList.toArray()))
                .setEntityClass(tClass);
        return this.delete(debug, wrapper);
    }

    @Override
    public boolean saveBatch(boolean debug, Collection<T> entityList) {
        // Runs every group of SqlHelp's insert SQL as a batch and returns true whenever no
        // exception is thrown, whatever the row counts.
        return this.saveBatch(true, entityList, entityList.size());
    }

    @Override
    public boolean saveBatch(boolean debug, Collection<T> entitys, int batchSize) {
        List<SqlInfo> sqlInfoList = SqlHelp.getBatchSaveSqlInfo(entitys);
        sqlInfoList.stream().forEach(sqlInfo -> {
            List<Collection<Object>> paramsList = sqlInfo.getParamsList();
            List<Object[]> param = IntStream.range(0, paramsList.size())
                    .mapToObj(i -> paramsList.get(i).toArray())
                    .collect(Collectors.toList());
            // Each SqlInfo group is sent as one JDBC batch with one Object[] per entity.
            jdbcTemplate.batchUpdate(sqlInfo.getSql(), param);
        });
        return true;
    }

    /**
     * Inserts when the key is null. Otherwise it looks the key up first: an existing row leads to
     * an update and a missing one to an insert that keeps the given key. Reflection failures on
     * the getter become errors from ExceptionUtils.mpe.
     */
    @Override
    public <T> T saveOrUpdate(boolean debug, T t) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(t.getClass());
        try {
            // The getter name comes from the key property name.
            Method method = t.getClass().getMethod("get" + TypeConvert.upperCase(tableInfo.getKeyProperty()));
            Object keyValue = method.invoke(t);
            if (null == keyValue) {
                return save(debug, t);
            }
            Wrapper queryWrapper = ((QueryWrapper) Wrappers.query().eq(tableInfo.getKeyColumn(), keyValue))
                    .setEntityClass(t.getClass());
            // This lookup goes through selectOne, so more than one row with this key throws before
            // anything is written.
            T existing = (T) selectOne(debug, queryWrapper);
            if (null == existing) {
                return this.save(debug, t);
            } else {
                return update(debug, t);
            }
        } catch (NoSuchMethodException e) {
            throw ExceptionUtils.mpe("Failed to get primary key get method");
        } catch (IllegalAccessException e) {
            throw ExceptionUtils.mpe("Primary key get method failed to get value");
        } catch (InvocationTargetException e) {
            throw ExceptionUtils.mpe("Primary key get method failed to get value");
        }
    }

    @Override
    public <T> T getById(boolean debug, Class<T> tClass, Serializable id) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(tClass);
        // Goes through selectOne, so a missing id gives null and duplicate key rows throw.
        Wrapper wrapper = ((QueryWrapper) Wrappers.query().eq(tableInfo.getKeyColumn(), id)).setEntityClass(tClass);
        return (T) this.selectOne(debug, wrapper);
    }

    @Override
    public List<T> listByIds(boolean debug, Class<T> tClass, Collection<? extends Serializable> idList) {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(tClass);
        // The ids become one IN condition on the key column, and the rows come back in the order
        // the database returns them.
        Wrapper wrapper = ((QueryWrapper) Wrappers.query().in(tableInfo.getKeyColumn(), idList.toArray()))
                .setEntityClass(tClass);
        return this.selectList(debug, wrapper);
    }

    @Override
    public List<T> listByMap(boolean debug, Class<T> tClass, Map<String, Object> columnMap) {
        QueryWrapper queryWrapper = Wrappers.query();
        // Map keys are column names and each entry adds an equality condition joined with AND.
        for (String key : columnMap.keySet()) {
            queryWrapper.eq(key, columnMap.get(key));
        }
        return this.selectList(debug, queryWrapper.setEntityClass(tClass));
    }

    /**
     * Uses the same SQL as selectOne but returns the row as a column-name map, with the same rule
     * of zero rows giving null and several throwing.
     */
    @Override
    public Map<String, Object> getMap(boolean debug, Wrapper<T> queryWrapper) {
        SqlInfo sqlInfo = SqlHelp.getSelectOneSqlInfo(queryWrapper);
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sqlInfo.getSql(), sqlInfo.getParams().toArray());
        if (list.size() == 0) {
            return null;
        } else if (list.size() > 1) {
            throw ExceptionUtils.mpe("Expected one result (or null) to be returned by selectOne(), but found: " + list.size());
        }
        return list.get(0);
    }

    @Override
    public int count(boolean debug, Class<T> tClass) {
        // A wrapper with only the entity class set adds no conditions, so the count covers the
        // whole table.
        QueryWrapper queryWrapper = Wrappers.query();
        return this.count(debug, queryWrapper.setEntityClass(tClass));
    }

    @Override
    public int count(boolean debug, Wrapper<T> queryWrapper) {
        SqlInfo sqlInfo = SqlHelp.getSelectCountSqlInfo(queryWrapper);
        // A count query yields one row with one numeric column, which is what queryForObject with
        // Integer.class requires.
        return jdbcTemplate.queryForObject(sqlInfo.getSql(), Integer.class, sqlInfo.getParams().toArray());
    }

    @Override
    public List<T> list(boolean debug, Wrapper<T> queryWrapper) {
        return this.selectList(debug, queryWrapper);
    }

    @Override
    public List<T> list(boolean debug, Class<T> tClass) {
        QueryWrapper queryWrapper = Wrappers.query();
        return this.list(debug, queryWrapper.setEntityClass(tClass));
    }

    @Override
    public List<Map<String, Object>> listMaps(boolean debug, Wrapper<T> queryWrapper) {
        // Builds SQL with getSelectOneSqlInfo like getMap, but returns every row as a column-name
        // map without a size check.
        SqlInfo sqlInfo = SqlHelp.getSelectOneSqlInfo(queryWrapper);
        return jdbcTemplate.queryForList(sqlInfo.getSql(), sqlInfo.getParams().toArray());
    }

    @Override
    public List<Map<String, Object>> listMaps(boolean debug, Class<T> tClass) {
        QueryWrapper queryWrapper = Wrappers.query();
        return this.listMaps(debug, queryWrapper.setEntityClass(tClass));
    }

    @Override
    public QueryChainWrapper<T> query(boolean debug) {
        // The chain wrapper is bound to this mapper, so its terminal calls run back through the
        // methods above.
        return ChainWrappers.queryChain(this);
    }

    @Override
    public LambdaQueryChainWrapper<T> lambdaQuery(boolean debug, Class<T> tClass) {
        return ChainWrappers.lambdaQueryChain(this, tClass);
    }

    @Override
    public UpdateChainWrapper<T> update(boolean debug) {
        // Returns an update chain bound to this mapper, so its terminal call runs through the
        // update methods here.
        return ChainWrappers.updateChain(this);
    }

    @Override
    public LambdaUpdateChainWrapper<T> lambdaUpdate(boolean debug) {
        return ChainWrappers.lambdaUpdateChain(this);
    }

}
