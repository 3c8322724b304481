package com.velsaro.jdbc.plus.service.core;

import com.velsaro.jdbc.plus.core.conditions.Wrapper;
import com.velsaro.jdbc.plus.core.metadata.IPage;
import com.velsaro.jdbc.plus.extension.conditions.query.LambdaQueryChainWrapper;
import com.velsaro.jdbc.plus.extension.conditions.query.QueryChainWrapper;
import com.velsaro.jdbc.plus.extension.conditions.update.LambdaUpdateChainWrapper;
import com.velsaro.jdbc.plus.extension.conditions.update.UpdateChainWrapper;
import com.velsaro.jdbc.plus.extension.plugins.pagination.Page;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 基础操作入口
 *
 */
public interface BaseMapper<T> extends Serializable {

    /**
     * 插入操作
     * @param entity
     */
    default <T> T save(T entity){
        // This method declares its own type parameter T, which hides the interface's T. Any object
        // type is accepted here and returned with the same static type, not just the entity type
        // of this mapper. The enable flag is always true on this path.
        return save(true, entity);
    }

    /**
     * 插入操作
     * @param enable
     * @param entity
     */
    <T> T save(boolean enable, T entity);

    /**
     * 插入一批数据
     * @param entitys
     */
    default boolean saveBatch(Collection<T> entitys){
        // The enable flag is fixed to true. The boolean result of the two-argument form is
        // returned as is.
        return saveBatch(true, entitys);
    }

    /**
     * 插入一批数据
     * @param enable
     * @param entitys
     */
    boolean saveBatch(boolean enable, Collection<T> entitys);

    /**
     * 插入一批数据
     * @param entitys
     * @param batchSize
     */
    default boolean saveBatch(Collection<T> entitys, int batchSize){
        // The result of the batched insert is returned unchanged, with enable fixed to true.
        return saveBatch(true, entitys, batchSize);
    }

    /**
     * 插入一批数据
     * @param enable
     * @param entitys
     * @param batchSize
     */
    boolean saveBatch(boolean enable, Collection<T> entitys, int batchSize);

    /**
     * 修改操作
     *
     * @param entity
     */
    default boolean update(T entity){
        // Success here means the two-argument form returned a non-null object; no row count is
        // checked. That form declares its own T, so it is not limited to this mapper's entity
        // type.
        return null != update(true, entity);
    }

    /**
     * 修改操作
     * @param enable
     * @param entity
     */
    <T> T update(boolean enable, T entity);

    /**
     * 修改操作
     * <p>按照给定的条件修改，也可使用 {@link #update(String, boolean)}</p>
     * @param wrapper
     */
    default boolean update(Wrapper<T> wrapper){
        // Delegates with enable = true. The wrapper carries both the conditions and the values to
        // set.
        return update(true, wrapper);
    }

    /**
     * 修改操作
     * @param enable
     * @param wrapper
     */
    boolean update(boolean enable, Wrapper<T> wrapper);

    /**
     * 修改操作
     * <p>也可使用 {@link #update(String, boolean)}</p>
     *
     * @param entity        实体对象
     * @param wrapper 实体对象封装操作类 {@link Wrapper}
     */
    default boolean update(T entity, Wrapper<T> wrapper){
        // Delegates with enable = true. The entity supplies the values and the wrapper supplies
        // the conditions.
        return update(true, entity, wrapper);
    }

    /**
     * 修改操作
     *
     * @param enable
     * @param entity        实体对象
     * @param wrapper 实体对象封装操作类 {@link Wrapper}
     */
    boolean update(boolean enable, T entity, Wrapper<T> wrapper);

    /**
     * 批量修改操作
     * @param entityList
     */
    default boolean update(Collection<T> entityList){
        // Reports true whenever a list comes back, even an empty one. A null list is the only way
        // to get false from this shortcut.
        return null != update(true, entityList);
    }

    /**
     * 批量修改操作
     * @param enable
     * @param entityList
     */
    List<T> update(boolean enable, Collection<T> entityList);

    /**
     * 批量修改操作
     * @param entityList
     * @param batchSize
     */
    default boolean update(Collection<T> entityList, int batchSize){
        // Same rule as the unsized batch update: non-null list means true. batchSize is forwarded
        // untouched, so checking zero or negative sizes is left to the implementation.
        return null != update(true, entityList, batchSize);
    }

    /**
     * 批量修改操作
     * @param enable
     * @param entityList
     * @param batchSize
     */
    List<T> update(boolean enable, Collection<T> entityList, int batchSize);

    /**
     * TableId 注解存在更新记录，否插入一条记录
     *
     * @param entity 实体对象
     */
    default boolean saveOrUpdate(T entity){
        // True only when the two-argument form returns non-null. That form also declares its own
        // T, so it can receive any object type.
        return null != saveOrUpdate(true, entity);
    }
    /**
     * TableId 注解存在更新记录，否插入一条记录
     *
     * @param enable
     * @param entity 实体对象
     */
    <T> T saveOrUpdate(boolean enable, T entity);

    /**
     * 根据ID 查询
     *
     * @param tClass
     * @param id    主键ID
     */
    default <T> T getById(Class<T> tClass, Serializable id){
        // Method-level T hides the interface T. tClass therefore fixes the return type, whatever
        // entity type this mapper was declared with.
        return getById( true, tClass,  id);
    }

    /**
     * 根据ID 查询
     *
     * @param enable
     * @param tClass
     * @param id    主键ID
     */
    <T> T getById(boolean enable,Class<T> tClass, Serializable id);

    /**
     * 查询（根据ID 批量查询）
     *
     * @param tClass
     * @param idList 主键ID列表
     */
    default List<T> listByIds(Class<T> tClass, Collection<? extends Serializable> idList){
        // tClass is passed explicitly because the interface's T is not available at runtime.
        // enable is fixed to true.
        return listByIds( true, tClass,  idList);
    }

    /**
     * 查询（根据ID 批量查询）
     *
     * @param enable
     * @param tClass
     * @param idList 主键ID列表
     */
    List<T> listByIds(boolean enable,Class<T> tClass, Collection<? extends Serializable> idList);

    /**
     * 查询（根据 columnMap 条件）
     *
     * @param tClass
     * @param columnMap 表字段 map 对象
     */
    default List<T> listByMap(Class<T> tClass, Map<String, Object> columnMap){
        // Delegates with enable = true. The keys of columnMap are column names, as the parameter
        // text states.
        return listByMap( true,  tClass,  columnMap);
    }

    /**
     * 查询（根据 columnMap 条件）
     *
     * @param enable
     * @param tClass
     * @param columnMap 表字段 map 对象
     */
    List<T> listByMap(boolean enable,Class<T> tClass, Map<String, Object> columnMap);

    /**
     * <p>
     * 根据 Wrapper，查询一条记录
     * </p>
     *
     * @param wrapper 实体对象封装操作类 {@link Wrapper}
     */
    default Map<String, Object> getMap(Wrapper<T> wrapper){
        // Returns a single row as column-to-value pairs, with enable fixed to true.
        return getMap(true, wrapper);
    }

    /**
     * <p>
     * 根据 Wrapper，查询一条记录
     * </p>
     *
     * @param enable
     * @param wrapper 实体对象封装操作类 {@link Wrapper}
     */
    Map<String, Object> getMap(boolean enable,Wrapper<T> wrapper);

    /**
     * <p>
     * 查询总记录数
     * </p>
     *
     * @param tClass
     */
    default int count(Class<T> tClass){
        // The count of rows for tClass, delegated with enable = true. The int return cannot be
        // null, unlike selectCount.
        return count(true, tClass);
    }

    /**
     * <p>
     * 查询总记录数
     * </p>
     *
     * @param enable
     * @param tClass
     */
    int count(boolean enable, Class<T> tClass);

    /**
     * <p>
     * 查询总记录数
     * </p>
     *
     * @param wrapper 实体对象封装操作类 {@link Wrapper}
     */
    default int count(Wrapper<T> wrapper){
        // Counts rows matching the wrapper's conditions, with enable fixed to true.
        return count(true, wrapper);
    }

    /**
     * <p>
     * 查询总记录数
     * </p>
     *
     * @param enable
     * @param wrapper 实体对象封装操作类 {@link Wrapper}
     */
    int count(boolean enable, Wrapper<T> wrapper);

    /**
     * <p>
     * 查询列表
     * </p>
     *
     * @param wrapper 实体对象封装操作类 {@link Wrapper}
     */
    default List<T> list(Wrapper<T> wrapper){
        // Delegates with enable = true. This overload is the wrapper form; the tClass form lists
        // without conditions.
        return list(true, wrapper);
    }

    /**
     * <p>
     * 查询列表
     * </p>
     *
     * @param enable
     * @param wrapper 实体对象封装操作类 {@link Wrapper}
     */
    List<T> list(boolean enable, Wrapper<T> wrapper);

    /**
     * 查询列表
     *
     * @param tClass
     */
    default List<T> list(Class<T> tClass){
        // Lists every row for tClass, delegated with enable = true.
        return list(true, tClass);
    }

    /**
     * 查询列表
     *
     * @param enable
     * @param tClass
     */
    List<T> list(boolean enable, Class<T> tClass);

    /**
     * 分页查询
     *
     * @param page    page
     * @param wrapper wrapper
     */
    default IPage<T> page(Page<T> page, Wrapper<T> wrapper){
        // Delegates with enable = true. Both the page object and the wrapper are passed through
        // unchanged.
        return page(true, page, wrapper);
    }

    /**
     * 分页查询
     *
     * @param enable
     * @param page    page
     * @param wrapper wrapper
     */
    IPage<T> page(boolean enable, Page<T> page, Wrapper<T> wrapper);

    /**
     * <p>
     * 按实体条件翻页查询
     * </p>
     *
     * @param page    翻页对象
     * @param entity 实体对象
     * @param tClass
     */
    default IPage<T> page(Page<T> page, T entity, Class<T> tClass){
        // The entity's values act as the filter. tClass names the table type, since T cannot be
        // read at runtime.
        return page(true,  page, entity,  tClass);
    }

    /**
     * <p>
     * 按实体条件翻页查询
     * </p>
     *
     * @param enable
     * @param page    翻页对象
     * @param entity 实体对象
     * @param tClass
     */
    IPage<T> page(boolean enable, Page<T> page, T entity, Class<T> tClass);

    /**
     * 查询map列表
     * @param queryWrapper
     */
    default List<Map<String, Object>> listMaps(Wrapper<T> queryWrapper){
        // Rows come back as column-to-value maps instead of entities, with enable fixed to true.
        return listMaps(true, queryWrapper);
    }

    /**
     * 查询map列表
     * @param enable
     * @param queryWrapper
     */
    List<Map<String, Object>> listMaps(boolean enable, Wrapper<T> queryWrapper);

    /**
     * 查询map列表
     * @param tClass
     */
    default List<Map<String, Object>> listMaps(Class<T> tClass){
        // The map form for every row of tClass, delegated with enable = true.
        return listMaps(true, tClass);
    }

    /**
     * 查询map列表
     * @param enable
     * @param tClass
     */
    List<Map<String, Object>> listMaps(boolean enable, Class<T> tClass);

    /**
     * 链式查询
     *
     * @return QueryWrapper
     */
    default QueryChainWrapper<T> query(){
        // Builds a chainable query with enable = true.
        return query(true);
    }

    /**
     * 链式查询
     *
     * @return QueryWrapper
     */
    QueryChainWrapper<T> query(boolean enable);

    /**
     * 链式 Lambda 查询
     *
     * @return LambdaQueryWrapper
     */
    default LambdaQueryChainWrapper<T> lambdaQuery(Class<T> tClass){
        // The lambda chain needs tClass to resolve property references into columns. enable is
        // fixed to true.
        return lambdaQuery( true, tClass);
    }

    /**
     * 链式 Lambda 查询
     *
     * @return LambdaQueryWrapper
     */
    LambdaQueryChainWrapper<T> lambdaQuery(boolean enable, Class<T> tClass);

    /**
     * 链式更改
     *
     * @return UpdateWrapper
     */
    default UpdateChainWrapper<T> update(){
        // Builds a chainable update with enable = true.
        return update(true);
    }

    /**
     * 链式更改
     *
     * @return UpdateWrapper
     */
    UpdateChainWrapper<T> update(boolean enable);

    /**
     * 链式 Lambda 更改
     *
     * @return LambdaUpdateWrapper
     */
    default LambdaUpdateChainWrapper<T> lambdaUpdate(){
        // Builds a chainable lambda update with enable = true.
        return lambdaUpdate(true);
    }

    /**
     * 链式 Lambda 更改
     *
     * @return LambdaUpdateWrapper
     */
    LambdaUpdateChainWrapper<T>lambdaUpdate(boolean enable);


    /**
     * 根据id删除
     *
     * @param entity
     * @return 是否成功
     */
    default boolean delete(T entity){
        // Converts the deleted-row count into a boolean: any non-zero count gives true, and zero
        // gives false.
        return 0 != delete(true, entity);
    }

    /**
     * 根据id删除
     *
     * @param enable
     * @param entity
     * @return 删除行数
     */
    int delete(boolean enable, T entity);

    /**
     * 根据id删除
     *
     * @param tClass       实体对象 {@link Class}
     * @param id        主键ID
     */
    default boolean delete(Class<T> tClass, Serializable id){
        // Deletes by primary key. True means at least one row was reported deleted.
        return 0 != delete(true, tClass, id);
    }

    /**
     * 根据id删除
     * @param enable
     * @param tClass       实体对象 {@link Class}
     * @param id        主键ID
     */
    int delete(boolean enable, Class<T> tClass, Serializable id);

    /**
     * 根据 columnMap 条件，删除记录
     *
     * @param tClass        实体对象 {@link Class}
     * @param columnMap Map 表字段 map 对象
     */
    default boolean delete(Class<T> tClass, Map<String, Object> columnMap){
        // Deletes rows matching every entry of columnMap. True means a non-zero row count came
        // back.
        return 0 != delete(true, tClass, columnMap);
    }

    /**
     * 根据 columnMap 条件，删除记录
     * @param enable
     * @param tClass        实体对象 {@link Class}
     * @param columnMap Map 表字段 map 对象
     */
    int delete(boolean enable, Class<T> tClass, Map<String, Object> columnMap);

    /**
     * <p>
     * 根据 entity 条件，删除记录
     * </p>
     *
     * @param wrapper      实体封装类 {@link T}
     * @return 是否成功
     */
    default boolean delete(Wrapper<T> wrapper){
        // The row count from the wrapper-based delete becomes a boolean, true when non-zero.
        return 0 != delete(true, wrapper);
    }

    /**
     * <p>
     * 根据 entity 条件，删除记录
     * </p>
     * @param enable
     * @param wrapper      实体封装类 {@link T}
     * @return 删除行数
     */
    int delete(boolean enable, Wrapper<T> wrapper);

    /**
     * 删除（根据ID 批量删除）
     *
     * @param tClass       实体对象 {@link Class}
     * @param idList 主键ID列表
     */
    default boolean delete(Class<T> tClass, Collection<? extends Serializable> idList){
        // True if any id was deleted, not only if all were. Deleting 1 of 3 ids still gives a
        // count of 1, which returns true.
        return 0 != delete(true, tClass, idList);
    }

    /**
     * 删除（根据ID 批量删除）
     *
     * @param enable
     * @param tClass       实体对象 {@link Class}
     * @param idList 主键ID列表
     */
    int delete(boolean enable, Class<T> tClass, Collection<? extends Serializable> idList);

    /**
     * 查询列表
     *
     * @param queryWrapper 实体对象
     */
    default List<T> selectList(Wrapper<T> queryWrapper){
        // Same as list(Wrapper), delegated with enable = true.
        return selectList(true, queryWrapper);
    }

    /**
     * 查询列表
     *
     * @param enable
     * @param queryWrapper 实体对象
     */
    List<T> selectList(boolean enable, Wrapper<T> queryWrapper);

    /**
     * 查询一个对象
     * @param queryWrapper 实体对象
     */
    default T selectOne(Wrapper<T> queryWrapper){
        // Delegates with enable = true. How several matching rows are handled depends on the
        // implementation.
        return selectOne(true, queryWrapper);
    }

    /**
     * 查询一个对象
     * @param enable
     * @param queryWrapper 实体对象
     */
    T selectOne(boolean enable, Wrapper<T> queryWrapper);

    /**
     * 查询数量
     *
     * @param queryWrapper 实体包装类 {@link T}
     * @return 查询行数
     */
    default Integer selectCount(Wrapper<T> queryWrapper){
        // Returns an Integer, not an int, so a null from the implementation passes straight
        // through to the caller.
        return selectCount(true, queryWrapper);
    }

    /**
     * 查询数量
     *
     * @param enable
     * @param queryWrapper 实体包装类 {@link T}
     * @return 查询行数
     */
    Integer selectCount(boolean enable, Wrapper<T> queryWrapper);

    /**
     * sql查询数据
     *
     * @param sql 需要执行的sql语句
     * @param tClass        实体对象 {@link T}
     * @param params 参数
     * @return 实体对象
     */
    default T getOneBySql(String sql, Class<T> tClass, Object... params){
        // Fixed to throwEx = true. tClass sets the type that each result row is mapped into.
        return getOneBySql( sql,  tClass, true,  params);
    }

    /**
     * sql查询数据
     *
     * @param sql 需要执行的sql语句
     * @param tClass        实体对象 {@link T}
     * @param throwEx 异常时是否抛出
     * @param params 参数
     * @return 实体对象
     */
    T getOneBySql(String sql, Class<T> tClass, boolean throwEx, Object... params);

    /**
     * sql查询数据
     *
     * @param sql 需要执行的sql语句
     * @param tClass        实体对象 {@link T}
     * @param params 参数
     * @return 实体对象列表
     */
    default List<T> getBySql(String sql, Class<T> tClass, Object... params){
        // Fixed to throwEx = true. The varargs params are forwarded as one array.
        return getBySql( sql,  tClass, true,  params);
    }

    /**
     * sql查询数据
     *
     * @param sql 需要执行的sql语句
     * @param tClass        实体对象 {@link T}
     * @param throwEx 异常时是否抛出
     * @param params 参数
     * @return 实体对象列表
     */
    List<T> getBySql(String sql, Class<T> tClass, boolean throwEx, Object... params);

    /**
     * sql修改数据
     *
     * @param sql      原生sql
     * @return 是否成功
     */
    default boolean update(String sql){
        // Runs raw SQL with throwEx = true. This overload has no parameter array, so any values
        // must already be inside the SQL string.
        return update(sql, true);
    }

    /**
     * sql修改数据
     *
     * @param sql 需要执行的sql语句
     * @param throwEx 异常时是否抛出
     * @return 是否成功
     */
    boolean update(String sql, boolean throwEx);
}
