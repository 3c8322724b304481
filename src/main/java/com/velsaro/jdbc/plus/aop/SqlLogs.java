/*
 * Builds and prints a framed log block for each SQL statement that SqlParser produces and
 * JdbcTemplate then runs. The around advice on SqlParser passes each returned SqlInfo to log. That
 * method puts the parameters into the SQL text, finds the calling frame in the application package
 * and queues a nine-line template on the current thread. The around advice on JdbcTemplate takes
 * the oldest queued template, fills in the elapsed time and the result, prints it and removes it
 * from the queue. Parsing and execution must therefore run on the same thread in matching order.
 * Nothing is queued until init has found the single @EnableSqlLog class and a matching profile.
 */
package com.velsaro.jdbc.plus.aop;

import com.velsaro.bean.secondary.SystemInfo;
import com.velsaro.jdbc.plus.annotation.EnableSqlLog;
import com.velsaro.jdbc.plus.annotation.ProfilesType;
import com.velsaro.jdbc.plus.core.jdbc.SqlInfo;
import com.velsaro.util.classUtil.ClassUtil;
import com.velsaro.util.logs.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.PostConstruct;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.context.annotation.DependsOn;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Component;

/**
 * SQL 日志切面
 */
@Aspect
@Component
@EnableAsync  //开启异步
@DependsOn("beanContextHolder")  //在 beanContextHolder 之后初始化
public class SqlLogs {

    /**
     * Per-thread FIFO queue of log templates; log appends to it and jdbcAspect consumes from index
     * 0.
     */
    private ThreadLocal<List<String[]>> threadLocal = new ThreadLocal<>();

    /**
     * Finished templates keyed by SqlInfo.hashCode(), so a repeated statement skips the stack walk
     * and parameter expansion.
     */
    private Map<Integer, String[]> logCache = new ConcurrentHashMap<>();

    /**
     * Classes scanned under mainPack; a stack frame counts as the caller only if its class is in
     * this set.
     */
    private Set<Class<? extends Object>> allClass;

    /**
     * Package of the annotated class; it stays null when init found no single annotated class, and
     * logsAspect then logs nothing.
     */
    private String mainPack;

    private boolean enableLog = false;

    @PostConstruct
    @Async
    public void init() {
        // mainPack is set near the end of this block, so a second call does no rescanning.
        if (null == mainPack) {
            Set<Class<?>> set = ClassUtil.getTypesAnnotatedWith(EnableSqlLog.class);
            // Exactly one annotated class is required; zero or several leave logging disabled.
            if (set.size() == 0 || set.size() > 1) {
                LogUtil.warn("@EnableSqlLog:{}", "not enable");
                return;
            }
            Class<?> aClass = set.iterator().next();
            //判断启动环境是否包含当前环境
            EnableSqlLog enableSqlLog = aClass.getAnnotation(EnableSqlLog.class);
            ProfilesType[] profilesTypes = enableSqlLog.profiles();
            String profiles = Arrays.stream(profilesTypes)
                    .map(profilesType -> profilesType.name()).collect(Collectors.joining(","));
            LogUtil.warn("@EnableSqlLog:{}, profiles:{}", "true", profiles);
            // Profile names are joined with commas and searched for the upper-cased active
            // profile, e.g. DEVELOP,TEST with active "test" enables logging; the default single
            // DLT enables it in any profile.
            if (profiles.contains(SystemInfo.getActive().toUpperCase()) || profiles.equals(ProfilesType.DLT.name())) {
                this.enableLog = true;
            }
            //获取主类扫描路径
            String packName = aClass.getName();
            // Strips the simple class name, e.g. com.example.App gives com.example.
            mainPack = packName.substring(0, packName.lastIndexOf("."));
            if (null == allClass) {
                allClass = ClassUtil.getAllClass(mainPack);
            }
        }
    }

    @Pointcut("execution(* com.velsaro.jdbc.plus.core.jdbc.SqlParser.*(..))")
    public void logsAspect() {
    }

    @After("logsAspect()")
    public void logsAfter(JoinPoint joinPoint) {
        // 方法执行完成后执行
    }

    @Before("logsAspect()")
    public void logsBefore(JoinPoint joinPoint) {
        // 方法执行之前执行
    }

    @Around("logsAspect()")
    public Object logsAspect(ProceedingJoinPoint joinPoint) throws Throwable {
        //执行方法体
        Object object = joinPoint.proceed();
        // proceed runs first, so disabled logging never changes the parser's result.
        if (null == mainPack || !enableLog) {
            return object;
        }
        if (object instanceof SqlInfo) {
            SqlInfo sqlInfo = (SqlInfo) object;
            // The stack is captured here on the calling thread, so the frame that called the
            // parser is still present.
            log(sqlInfo, Thread.currentThread().getStackTrace());
        }
        if (object instanceof List) {
            List<Object> list = (List<Object>) object;
            // 过滤掉不是 SqlInfo 的对象
            list = list.stream().filter(obj -> obj instanceof SqlInfo).collect(Collectors.toList());
            // All SqlInfo items in a list share one stack trace and are queued in list order, one
            // per later JDBC call.
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

            list.forEach(obj -> {
                SqlInfo sqlInfo = (SqlInfo) obj;
                log(sqlInfo, stackTraceElements);
            });
        }
        return object;
    }

    //----------------------------------------------------------------------

    @Pointcut("execution(* org.springframework.jdbc.core.JdbcTemplate.*(..))")
    public void jdbcAspect() {
    }

    @After("jdbcAspect()")
    public void jdbcAfter(JoinPoint joinPoint) {
        // 方法执行完成后执行
    }

    @Before("jdbcAspect()")
    public void jdbcBefore(JoinPoint joinPoint) {
        // 方法执行之前执行
    }

    @Around("jdbcAspect()")
    public Object jdbcAspect(ProceedingJoinPoint joinPoint) throws Throwable {
        // Only JdbcTemplate calls made after a queued SqlInfo on this thread are timed and logged;
        // all other calls pass straight through.
        if (null == threadLocal.get()) {
            return joinPoint.proceed();
        }
        Long startTime = System.currentTimeMillis();
        try {
            //执行方法体
            Object object = joinPoint.proceed();
            Long endTime = System.currentTimeMillis();

            // 复制缓存的日志模板，避免填充后的值被下次复用
            String[] log = threadLocal.get().get(0).clone();

            // Index length-3 is the time line, e.g. a 12 ms call turns "[%s]" into "[12ms]".
            log[log.length - 3] = log[log.length - 3].replaceFirst("%s", endTime - startTime + "ms");
            if (object instanceof List) {
                List<?> list = (List<?>) object;
                // A list with more than three rows logs only its first element; a shorter list
                // logs the whole list.
                log[log.length - 2] = log[log.length - 2].replace("%s", list.size() > 3 ?
                        list.stream().findFirst().get().toString() : list.toString());
            } else {
                log[log.length - 2] = log[log.length - 2].replace("%s", String.valueOf(object));
            }
            LogUtil.info(log);
            return object;
        } finally {
            // Entries are consumed in queue order, failed calls included, so each JDBC call
            // matches the SqlInfo queued before it.
            threadLocal.get().remove(0);
            if (threadLocal.get().size() == 0) {
                threadLocal.remove();
            }
        }
    }

    //------------------------------------------------------------------------------------------

    @Async
    public void log(SqlInfo sqlInfo, StackTraceElement[] stackTraceElements) {
        // On a cache hit the stored template is queued as is; jdbcAspect clones it, so its %s
        // placeholders survive.
        if (!Objects.isNull(logCache.get(sqlInfo.hashCode()))) {
            if (threadLocal.get() == null){
                threadLocal.set(new ArrayList<String[]>());
            }
            threadLocal.get().add(logCache.get(sqlInfo.hashCode()));
            return;
        }
        String call_class_name = "";
        String call_method = "";
        String call_file_name = "";
        int call_line_number = 0;
        List<StackTraceElement> stackTraceElementList = Arrays.asList(stackTraceElements);
        /**
         * 获取调用的方法及所在类,尽管存在一定的误判可能性，不存在时候直接可以忽略
         */
        try {
            StackTraceElement stackTraceElement_ = stackTraceElementList.stream().filter((stackTraceElement -> {
                long count = allClass.stream().filter(class_ ->
                                stackTraceElement.getClassName().equals(class_.getName()) &&
                                        stackTraceElement.getClassName().startsWith(mainPack))
                        .count();
                if (count > 0) {
                    return true;
                }
                return false;
            })).findFirst().get();

            call_class_name = stackTraceElement_.getClassName();
            call_method = stackTraceElement_.getMethodName();
            call_file_name = stackTraceElement_.getFileName();
            call_line_number = stackTraceElement_.getLineNumber();
        } catch (Exception e) {
            LogUtil.warn("It is possible that the method exists in the thread and the specific method location is not obtained!");
        }
        String oldSql = sqlInfo.getSql();
        String newSql = sqlInfo.getSql();
        String params = "";
        if (null != sqlInfo.getParams()) {
            for (Object object : sqlInfo.getParams()) {
                // Each ? is replaced in order by the next parameter, and values other than Integer
                // or Long are quoted, e.g. "id=? and name=?" with 5 and "a" gives "id=5 and
                // name='a'"; quoteReplacement keeps $ and \ literal.
                newSql = newSql.replaceFirst("\\?", Matcher.quoteReplacement(!(object instanceof Integer) && !(object instanceof Long) ? "'" + object + "'" : String.valueOf(object)));
            }
            params = sqlInfo.getParams().stream().map(o1 -> String.valueOf(o1)).collect(Collectors.joining(","));
        } else if (null != sqlInfo.getParamsList()) {
            // Batch parameters show the real row count and at most three rows joined with "|",
            // e.g. five rows give "(参数实际长度:5)a,b|c,d|e,f|....".
            params = "(参数实际长度:" + sqlInfo.getParamsList().size() + ")" +
                    IntStream.range(0, sqlInfo.getParamsList().size() > 3 ? 3 : sqlInfo.getParamsList().size())
                            .mapToObj(i -> sqlInfo.getParamsList().get(i).stream().map(o1 -> o1.toString()).collect(Collectors.joining(","))).collect(Collectors.joining("|")) +
                    (sqlInfo.getParamsList().size() > 3 ? "|...." : "");
        }
        if (threadLocal.get() == null){
            threadLocal.set(new ArrayList<String[]>());
        }
        // jdbcAspect fills placeholders by position from the end, so the time and result lines
        // must stay third and second from last.
        threadLocal.get().add(new String[]{
                "┏━━━━━ START [" + call_class_name + "." + call_method + "] ━━━",
                "┣ 类型  ： [" + sqlInfo.getSqlStatementType().name() + "] ",
                "┣ 旧SQL ： " + oldSql,
                "┣ 新SQL ： " + newSql,
                "┣ 参数  ： [" + params + "]",
                "┣ 位置  ： (" + call_file_name + ":" + call_line_number + ")",
                "┣ 时间  ： [%s]",
                "┣ 结果  ： [%s]",
                "┗━━━━━ END [" + call_class_name + "." + call_method + "] ━━━",
        });
        // Caches the array just queued, which still holds the unfilled %s placeholders.
        logCache.put(sqlInfo.hashCode(), threadLocal.get().get(threadLocal.get().size() - 1));
    }
}
