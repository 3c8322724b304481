package com.velsaro.jdbc.plus.service;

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

import org.springframework.transaction.annotation.Transactional;

public interface BaseDao<T> {

    /**
     * 默认批次提交数量
     */
    int DEFAULT_BATCH_SIZE = 1000;

    /**
     * <p>
     * 插入一条记录
     * </p>
     *
     * @param entity 实体对象
     */
    boolean save(T entity);

    /**
     * <p>
     * 插入（批量）
     * </p>
     *
     * @param entityList 实体对象集合
     */
    @Transactional(rollbackFor = Exception.class)
    boolean saveBatch(Collection<T> entityList);

    /**
     * <p>
     * 插入（批量）
     * </p>
     *
     * @param entityList 实体对象集合
     * @param batchSize  插入批次数量
     */
    boolean saveBatch(Collection<T> entityList, int batchSize);

    /**
     * <p>
     * 根据 ID 删除
     * </p>
     *
     * @param id 主键ID
     */
    boolean removeById(Serializable id);

    /**
     * <p>
     * 根据 columnMap 条件，删除记录
     * </p>
     *
     * @param columnMap 表字段 map 对象
     */
    boolean removeByMap(Map<String, Object> columnMap);

    /**
     * <p>
     * 根据 entity 条件，删除记录
     * </p>
     *
     * @param wrapper 实体包装类 {@link Wrapper}
     */
    boolean remove(Wrapper<T> wrapper);

    /**
     * <p>
     * 删除（根据ID 批量删除）
     * </p>
     *
     * @param idList 主键ID列表
     */
    boolean removeByIds(Collection<? extends Serializable> idList);

    /**
     * <p>
     * 根据 ID 选择修改
     * </p>
     *
     * @param entity 实体对象
     */
    boolean updateById(T entity);

    /**
     * <p>
     * 根据 whereEntity 条件，更新记录
     * </p>
     *
     * @param wrapper 实体对象封装操作类 {@link Wrapper}
     */
    boolean update(Wrapper<T> wrapper);

    /**
     * <p>
     * 根据 whereEntity 条件，更新记录
     * </p>
     *
     * @param entity        实体对象
     * @param updateWrapper 实体对象封装操作类 {@link Wrapper}
     */
    boolean update(T entity, Wrapper<T> updateWrapper);

    /**
     * <p>
     * 根据ID 批量更新
     * </p>
     *
     * @param entityList 实体对象集合
     */
    @Transactional(rollbackFor = Exception.class)
    boolean updateBatchById(Collection<T> entityList);

    /**
     * <p>
     * 根据ID 批量更新
     * </p>
     *
     * @param entityList 实体对象集合
     * @param batchSize  更新批次数量
     */
    boolean updateBatchById(Collection<T> entityList, int batchSize);

    /**
     * <p>
     * TableId 注解存在更新记录，否插入一条记录
     * </p>
     *
     * @param entity 实体对象
     */
    boolean saveOrUpdate(T entity);

    /**
     * <p>
     * 根据 ID 查询
     * </p>
     *
     * @param id 主键ID
     */
    T getById(Serializable id);

    /**
     * <p>
     * 查询（根据ID 批量查询）
     * </p>
     *
     * @param idList 主键ID列表
     */
    List<T> listByIds(Collection<? extends Serializable> idList);

    /**
     * <p>
     * 查询（根据 columnMap 条件）
     * </p>
     *
     * @param columnMap 表字段 map 对象
     */
    List<T> listByMap(Map<String, Object> columnMap);

    /**
     * <p>
     * 根据 Wrapper，查询一条记录
     * </p>
     *
     * @param queryWrapper 实体对象封装操作类 {@link Wrapper}
     */
    T getOne(Wrapper<T> queryWrapper);

    /**
     * <p>
     * 根据 Wrapper，查询一条记录
     * </p>
     *
     * @param queryWrapper 实体对象封装操作类 {@link Wrapper}
     * @param throwEx     有多个 result 是否抛出异常
     */
    T getOne(Wrapper<T> queryWrapper, boolean throwEx);

    /**
     * <p>
     * 根据 Wrapper，查询一条记录
     * </p>
     *
     * @param queryWrapper 实体对象封装操作类 {@link Wrapper}
     */
    Map<String, Object> getMap(Wrapper<T> queryWrapper);

    /**
     * <p>
     * 查询总记录数
     * </p>
     */
    int count();

    /**
     * <p>
     * 根据 Wrapper 条件，查询总记录数
     * </p>
     *
     * @param queryWrapper 实体对象封装操作类 {@link Wrapper}
     */
    int count(Wrapper<T> queryWrapper);

    /**
     * <p>
     * 查询列表
     * </p>
     *
     * @param queryWrapper 实体对象封装操作类 {@link Wrapper}
     */
    List<T> list(Wrapper<T> queryWrapper);

    /**
     * <p>
     * 查询所有
     * </p>
     */
    List<T> list();

    /**
     * <p>
     * 翻页查询
     * </p>
     *
     * @param page         翻页对象
     * @param queryWrapper 实体对象封装操作类 {@link Wrapper}
     */
    IPage<T> page(Page<T> page, Wrapper<T> queryWrapper);

    /**
     * <p>
     * 按实体条件翻页查询
     * </p>
     *
     */
    IPage<T> page(Page<T> page, T entity);

    /**
     * <p>
     * 无条件翻页查询
     * </p>
     *
     * @param page 翻页对象
     */
    IPage<T> page(Page<T> page);

    /**
     * <p>
     * 查询列表
     * </p>
     *
     * @param queryWrapper 实体对象封装操作类 {@link Wrapper}
     */
    List<Map<String, Object>> listMaps(Wrapper<T> queryWrapper);

    /**
     * <p>
     * 查询所有列表
     * </p>
     */
    List<Map<String, Object>> listMaps();

    /**
     * 链式查询
     *
     * @return QueryChainWrapper
     */
    QueryChainWrapper<T> query();

    /**
     * 链式Lambda 查询
     * <p>
     * LambdaQueryChainWrapper<User> lambdaQuery = chainService
     * .lambdaQuery()
     * .eq(User::getId, value)
     * .likeRight(User::getName,"王")
     * .and(i -> i.eq(User::getId, value).or().in(User::getId, 1, 2, 3));
     *
     * @return LambdaQueryWrapper
     */
    LambdaQueryChainWrapper<T> lambdaQuery();

    /**
     * 链式更改
     *
     * @return UpdateChainWrapper
     */
    UpdateChainWrapper<T> update();

    /**
     * 链式 Lambda 更改
     *
     * @return LambdaUpdateChainWrapper
     */
    LambdaUpdateChainWrapper<T> lambdaUpdate();

    /**
     * sql查询数据
     *
     * @param sql 需要执行的sql语句
     * @param params 参数
     * @return 实体对象
     */
    default T getOneBySql(String sql, Object... params) {
        // Shortcut that always passes throwEx = true, so failures propagate to the caller. Callers
        // who want failures suppressed must call the three-argument form and pass false
        // themselves.
        return getOneBySql(sql, true, params);
    }

    /**
     * sql查询数据
     *
     * @param sql 需要执行的sql语句
     * @param throwEx 异常时是否抛出
     * @param params 参数
     * @return 实体对象
     */
    T getOneBySql(String sql, boolean throwEx, Object... params);

    /**
     * sql查询数据
     *
     * @param sql 需要执行的sql语句
     * @param params 参数
     * @return 实体对象列表
     */
    default List<T> getBySql(String sql, Object... params) {
        // Same as getOneBySql: throwEx is fixed to true, and params are passed through unchanged
        // as the varargs array.
        return getBySql(sql, true, params);
    }

    /**
     * sql查询数据
     *
     * @param sql 需要执行的sql语句
     * @param throwEx 异常时是否抛出
     * @param params 参数
     * @return 实体对象列表
     */
    List<T> getBySql(String sql, boolean throwEx, Object... params);

    /**
     * sql修改数据
     *
     * @param sql 需要执行的sql语句
     * @return 是否成功
     */
    default boolean update(String sql) {
        // Fixed to throwEx = true. This overload takes raw SQL with no parameter array, so any
        // values must already be inside the string.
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
