/*
 * Tests the SQL helpers of the JDBC layer against the shared database fixture from DatabaseTest.
 * The first two tests only build statements, and the first checks that nothing was written. The
 * third test captures the boxed log text that the mapper writes per statement and checks the
 * second box line by line.
 */
package com.velsaro.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velsaro.example.Example.User;
import com.velsaro.jdbc.plus.core.enums.SqlStatementType;
import com.velsaro.jdbc.plus.core.jdbc.Parser;
import com.velsaro.jdbc.plus.core.jdbc.SqlHelp;
import com.velsaro.jdbc.plus.core.jdbc.SqlInfo;
import com.velsaro.jdbc.plus.core.toolkit.Wrappers;
import com.velsaro.jdbc.plus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.BadSqlGrammarException;

class SqlHelpTest extends DatabaseTest {

    @Test
    void buildsSqlWithoutRunningIt() {
        // Page 3 of size 20 gives an offset of (3 - 1) * 20 = 40 and a limit of 20, which are
        // appended after the "name" value as the LIMIT parameters.
        SqlInfo page = SqlHelp.getSelectPageSqlInfo(new Page<>(3, 20), Wrappers.<User>query().eq("name", "a").setEntityClass(User.class));
        assertEquals("SELECT * FROM EXAMPLE_USER WHERE name = ? LIMIT ?, ?", page.getSql());
        assertEquals(Arrays.asList("a", 40L, 20L), new ArrayList<>(page.getParams()));
        assertEquals(SqlStatementType.SELECT, page.getSqlStatementType());

        SqlInfo insert = CONTEXT.getBean(Parser.class).getInsertSqlInfo(user("b", 2));
        assertEquals("INSERT INTO EXAMPLE_USER (name,age) VALUES (?,?)", insert.getSql());
        assertEquals(Arrays.asList("b", 2), insert.getParams());
        assertEquals(SqlStatementType.INSERT, insert.getSqlStatementType());
        // A count of zero proves that getting the insert's SqlInfo built the statement without
        // executing it.
        assertEquals(0, MAPPER.count(User.class));
    }

    @Test
    void customSqlTypeIsGuessedFromItsKeywords() {
        assertEquals(SqlStatementType.UPDATE, SqlHelp.getCusSql("update T set a = ?", 1).getSqlStatementType());
        assertEquals(SqlStatementType.DELETE, SqlHelp.getCusSql("delete from T").getSqlStatementType());
        assertEquals(SqlStatementType.INSERT, SqlHelp.getCusSql("insert into T values (1)").getSqlStatementType());
        // The type comes from the leading keyword, so the nested SELECT does not turn this DELETE
        // into a SELECT.
        assertEquals(SqlStatementType.DELETE, SqlHelp.getCusSql("delete from T where id in (select id from U)").getSqlStatementType());
    }

    /**
     * Runs in a thread of its own: SqlHelp calls that build SQL without running it leave their log
     * entries queued on the thread that made them. Values hold "$" and "\", a failed call with a
     * null parameter comes between the two logged ones.
     */
    @Test
    void logsABoxPerStatement() throws Exception {
        List<String> boxes = new ArrayList<>();
        // Collects only each record's message text, which is the whole rendered box.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                boxes.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Hooks the logger by name, so every box logged while the handler is attached lands in
        // boxes.
        Logger logger = Logger.getLogger("com.velsaro.util.logs.LogUtil");
        logger.addHandler(handler);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Calling get() waits for the task and rethrows any assertion failure from inside it,
        // wrapped in an ExecutionException, so the test fails on it.
        executor.submit(() -> {
            MAPPER.save(user("A$1\\", 30));
            assertThrows(BadSqlGrammarException.class, () -> MAPPER.getBySql("SELECT * FROM NONE WHERE a = ?", User.class, (Object) null));
            MAPPER.list(Wrappers.<User>query().eq("name", "A$1\\").setEntityClass(User.class));
        }).get();
        executor.shutdown();
        // Detaching the handler keeps other tests' logging from reaching this list.
        logger.removeHandler(handler);
        // Only the save and the list produce a box, so the failed query adds none.
        assertEquals(2, boxes.size());
        String[] lines = boxes.get(1).split(System.lineSeparator());
        // The start line names the calling method, which is the lambda, since the calls ran inside
        // it.
        assertTrue(lines[0].startsWith("┏━━━━━ START [com.velsaro.example.SqlHelpTest.lambda$logsABoxPerStatement"), lines[0]);
        assertEquals("┣ 类型  ： [SELECT] ", lines[1]);
        assertEquals("┣ 旧SQL ： SELECT * FROM EXAMPLE_USER WHERE name = ? ", lines[2]);
        // The inlined value keeps "$" and "\" literally, so the substitution must not treat them
        // as special characters.
        assertEquals("┣ 新SQL ： SELECT * FROM EXAMPLE_USER WHERE name = 'A$1\\' ", lines[3]);
        assertEquals("┣ 参数  ： [A$1\\]", lines[4]);
        assertTrue(lines[5].matches("┣ 位置  ： \\(SqlHelpTest.java:\\d+\\)"), lines[5]);
        assertTrue(lines[6].matches("┣ 时间  ： \\[\\d+ms]"), lines[6]);
        // The saved row is the only one, so it has id 1.
        assertEquals("┣ 结果  ： [[Example.User(id=1, name=A$1\\, age=30)]]", lines[7]);
        assertTrue(boxes.get(0).contains("┣ 类型  ： [INSERT]"));
    }
}
