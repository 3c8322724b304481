/*
 * Exercises the Mapper against a fresh EXAMPLE_USER table in each test. It covers inserts under
 * each IdType; updates by id, by entity and by wrapper; batch calls and look-ups. It also covers
 * like and nested OR conditions, counts, pages, deletes and the caller's own SQL. Most checks read
 * the table back with JdbcTemplate, so the stored rows decide the outcome.
 */
package com.velsaro.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velsaro.example.Example.User;
import com.velsaro.jdbc.plus.annotation.IdType;
import com.velsaro.jdbc.plus.annotation.TableId;
import com.velsaro.jdbc.plus.annotation.TableName;
import com.velsaro.jdbc.plus.core.conditions.update.UpdateWrapper;
import com.velsaro.jdbc.plus.core.exceptions.JdbcPlusException;
import com.velsaro.jdbc.plus.core.metadata.IPage;
import com.velsaro.jdbc.plus.core.toolkit.Wrappers;
import com.velsaro.jdbc.plus.extension.plugins.pagination.Page;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.junit.jupiter.api.Test;

class MapperTest extends DatabaseTest {

    /**
     * AssignId, AssignUuid and Input all map to the table KEYED and differ only in IdType, so one
     * table checks each key rule.
     */
    @Data
    @TableName("KEYED")
    public static class AssignId {
        @TableId(type = IdType.ASSIGN_ID)
        private Long id;
        private String name;
    }

    @Data
    @TableName("KEYED")
    public static class AssignUuid {
        @TableId(type = IdType.ASSIGN_UUID)
        private Long id;
        private String name;
    }

    @Data
    @TableName("KEYED")
    public static class Input {
        @TableId(type = IdType.INPUT)
        private Long id;
        private String name;
    }

    /**
     * No @TableId: the key is the field named id, with IdType NONE.
     */
    @Data
    @TableName("EXAMPLE_USER")
    public static class NoneKey {
        private Long id;
        private String name;
    }

    /**
     * Ordering by id keeps the toString comparisons stable.
     */
    private static List<Map<String, Object>> rows(String table) {
        return JDBC.queryForList("SELECT * FROM " + table + " ORDER BY id");
    }

    @Test
    void saveWritesTheAutoKeyBack() {
        User user = user("Alice", 30);
        MAPPER.save(user);
        // The table is new, so the first auto increment key is 1, and save writes it back.
        assertEquals(1L, user.getId());
        assertEquals("[{id=1, name=Alice, age=30}]", rows("EXAMPLE_USER").toString());
    }

    @Test
    void saveGeneratesOrRequiresTheKeyPerIdType() {
        // KEYED has no auto increment, so the ids of the first two rows must come from ASSIGN_ID
        // and ASSIGN_UUID generation.
        JDBC.execute("CREATE OR REPLACE TABLE KEYED (id BIGINT PRIMARY KEY, name VARCHAR(64))");
        AssignId assignId = new AssignId();
        assignId.setName("a");
        MAPPER.save(assignId);
        AssignUuid assignUuid = new AssignUuid();
        assignUuid.setName("b");
        MAPPER.save(assignUuid);
        assertTrue(assignId.getId() > 0 && assignUuid.getId() > 0);
        // The list is sorted because the two generated values come in no fixed order.
        assertEquals(Arrays.asList(assignId.getId(), assignUuid.getId()).stream().sorted().toList(),
                JDBC.queryForList("SELECT id FROM KEYED ORDER BY id", Long.class));

        Input input = new Input();
        input.setName("c");
        // INPUT without an id throws; once the id is 7, the same entity is saved.
        assertThrows(JdbcPlusException.class, () -> MAPPER.save(input));
        input.setId(7L);
        MAPPER.save(input);
        assertEquals("c", JDBC.queryForObject("SELECT name FROM KEYED WHERE id = 7", String.class));
    }

    @Test
    void saveWithIdTypeNoneInsertsTheKeyOnlyWhenGiven() {
        NoneKey given = new NoneKey();
        given.setId(50L);
        given.setName("given");
        // With NONE, the given key 50 is inserted as it is. A missing key is left to auto
        // increment, which continues at 51 and is written back.
        MAPPER.save(given);
        NoneKey generated = new NoneKey();
        generated.setName("generated");
        MAPPER.save(generated);
        assertEquals(51L, generated.getId());
        assertEquals("[{id=50, name=given, age=null}, {id=51, name=generated, age=null}]", rows("EXAMPLE_USER").toString());
    }

    @Test
    void saveBatchGroupsEntitiesWithDifferentFilledFields() {
        // User b has a null age, so the three entities do not fill the same columns; the second
        // call also passes a second argument of 1.
        assertTrue(MAPPER.saveBatch(Arrays.asList(user("a", 1), user("b", null), user("c", 3))));
        assertTrue(MAPPER.saveBatch(Collections.singletonList(user("d", 4)), 1));
        assertEquals(4, MAPPER.count(User.class));
        // Ordered by name a, b, c, d, the age of b stays null.
        assertEquals(Arrays.asList(1, null, 3, 4), JDBC.queryForList("SELECT age FROM EXAMPLE_USER ORDER BY name", Integer.class));
    }

    @Test
    void updateByIdSetsTheNonNullFields() {
        saveUsers(2);
        User change = new User();
        change.setId(2L);
        change.setAge(99);
        // Only id and age are set, so n1 keeps its name and only its age becomes 99.
        assertTrue(MAPPER.update(change));
        assertEquals("[{id=1, name=n0, age=20}, {id=2, name=n1, age=99}]", rows("EXAMPLE_USER").toString());
    }

    @Test
    void updateByIdIsRefusedWithoutIdOrWithoutValues() {
        // No id means there is no row to target, and an id with nothing else means there is
        // nothing to set; both cases throw.
        assertThrows(JdbcPlusException.class, () -> MAPPER.update(user("x", 1)));
        User onlyId = new User();
        onlyId.setId(1L);
        assertThrows(JdbcPlusException.class, () -> MAPPER.update(onlyId));
    }

    @Test
    void updateByCondition() {
        saveUsers(3);
        // Row 1 gets both SET entries. The next call uses the entity's non-null age 60 as the SET
        // for ids 2 and 3 and leaves their names unchanged.
        assertTrue(MAPPER.update(new UpdateWrapper<User>().set("age", 50).set("name", "x").eq("id", 1).setEntityClass(User.class)));
        assertTrue(MAPPER.update(user(null, 60), Wrappers.<User>query().in("id", 2, 3).setEntityClass(User.class)));
        assertEquals("[{id=1, name=x, age=50}, {id=2, name=n1, age=60}, {id=3, name=n2, age=60}]", rows("EXAMPLE_USER").toString());
        // A wrapper with conditions but no SET entries throws.
        assertThrows(JdbcPlusException.class,
                () -> MAPPER.update(new UpdateWrapper<User>().eq("id", 1).setEntityClass(User.class)));
    }

    @Test
    void batchUpdateById() {
        saveUsers(3);
        List<User> users = MAPPER.list(User.class);
        // Ages 20, 21 and 22 become 30, 31 and 32, written by two calls: one with two entities,
        // then one with a single entity and a second argument of 1.
        users.forEach(user -> user.setAge(user.getAge() + 10));
        assertTrue(MAPPER.update(users.subList(0, 2)));
        assertTrue(MAPPER.update(users.subList(2, 3), 1));
        assertEquals(Arrays.asList(30, 31, 32), JDBC.queryForList("SELECT age FROM EXAMPLE_USER ORDER BY id", Integer.class));
    }

    @Test
    void saveOrUpdateInsertsThenUpdates() {
        User user = user("a", 1);
        // There is no id yet, so this inserts and gets key 1; the second call has the id and
        // updates the same row.
        assertTrue(MAPPER.saveOrUpdate(user));
        user.setAge(2);
        assertTrue(MAPPER.saveOrUpdate(user));
        assertEquals("[{id=1, name=a, age=2}]", rows("EXAMPLE_USER").toString());
    }

    @Test
    void lookUpsByIdAndColumnMap() {
        saveUsers(3);
        assertEquals("n1", MAPPER.getById(User.class, 2L).getName());
        // A missing key gives null rather than an exception.
        assertNull(MAPPER.getById(User.class, 9L));
        assertEquals("n0,n2", names(MAPPER.listByIds(User.class, Arrays.asList(1L, 3L))));
        // Every map entry must match: name n2 and age 22.
        assertEquals("n2", names(MAPPER.listByMap(User.class, Map.of("name", "n2", "age", 22))));
    }

    @Test
    void queriesByConditions() {
        saveUsers(3);
        assertEquals("n1,n2", names(MAPPER.list(Wrappers.<User>query().in("id", 2, 3).setEntityClass(User.class))));
        assertEquals("n0", names(MAPPER.selectList(Wrappers.<User>query().eq("age", 20).setEntityClass(User.class))));
        assertEquals("n0,n1,n2", names(MAPPER.list(User.class)));
        assertEquals(21, MAPPER.selectOne(Wrappers.<User>query().eq("name", "n1").setEntityClass(User.class)).getAge());
        assertEquals(Map.of("name", "n2"), MAPPER.getMap(Wrappers.<User>query().select("name").eq("id", 3).setEntityClass(User.class)));
        assertEquals(3, MAPPER.listMaps(Wrappers.<User>query().setEntityClass(User.class)).size());
        // ids 1 and 2 match two rows, so selectOne throws.
        assertThrows(JdbcPlusException.class,
                () -> MAPPER.selectOne(Wrappers.<User>query().in("id", 1, 2).setEntityClass(User.class)));
    }

    @Test
    void likeFormsAndNestedOr() {
        MAPPER.save(user("ab", 1));
        MAPPER.save(user("ba", 2));
        MAPPER.save(user("bab", 3));
        // likeLeft b means ending in b, likeRight b means starting with b, and like a means
        // containing a. The nested case needs b together with age 1 or 3, so ba, with age 2, is
        // left out.
        assertEquals("ab,bab", names(MAPPER.list(Wrappers.<User>query().likeLeft("name", "b").setEntityClass(User.class))));
        assertEquals("ba,bab", names(MAPPER.list(Wrappers.<User>query().likeRight("name", "b").setEntityClass(User.class))));
        assertEquals("ab,ba,bab", names(MAPPER.list(Wrappers.<User>query().like("name", "a").setEntityClass(User.class))));
        assertEquals("ab,bab", names(MAPPER.list(Wrappers.<User>query().like("name", "b")
                .and(w -> w.eq("age", 1).or().eq("age", 3)).setEntityClass(User.class))));
    }

    @Test
    void counts() {
        saveUsers(3);
        assertEquals(3, MAPPER.count(User.class));
        assertEquals(2, MAPPER.count(Wrappers.<User>query().in("id", 1, 2).setEntityClass(User.class)));
        assertEquals(1, MAPPER.selectCount(Wrappers.<User>query().eq("name", "n2").setEntityClass(User.class)));
    }

    @Test
    void pagesSkipEarlierPagesAndCountAll() {
        saveUsers(5);
        // Page 2 of size 2 skips n0 and n1, and the total counts all five rows, not just the page.
        IPage<User> page = MAPPER.page(new Page<>(2, 2), Wrappers.<User>query().setEntityClass(User.class));
        assertEquals("n2,n3", names(page.getRecords()));
        assertEquals(5, page.getTotal());
        assertEquals(2, page.getCurrent());
        // An entity's non-null fields act as equality conditions: name n4 matches id 5, so adding
        // id 1 matches nothing.
        IPage<User> byEntity = MAPPER.page(new Page<>(1, 10), user("n4", null), User.class);
        assertEquals("n4", names(byEntity.getRecords()));
        assertEquals(1, byEntity.getTotal());
        User byKey = user("n4", null);
        byKey.setId(1L);
        assertEquals(0, MAPPER.page(new Page<>(1, 10), byKey, User.class).getTotal());
    }

    @Test
    void deletes() {
        saveUsers(7);
        // Seven users n0 to n6 have ids 1 to 7. The calls remove n0 by entity, id 2, n2 by map, n3
        // by wrapper on age 23, and ids 5 and 6 by list, leaving n6.
        assertTrue(MAPPER.delete(user("n0", 20)));
        // The cast picks the overload that takes one Serializable key.
        assertTrue(MAPPER.delete(User.class, (java.io.Serializable) 2L));
        assertTrue(MAPPER.delete(User.class, Map.of("name", "n2")));
        assertTrue(MAPPER.delete(Wrappers.<User>query().eq("age", 23).setEntityClass(User.class)));
        assertTrue(MAPPER.delete(User.class, Arrays.asList(5L, 6L)));
        assertEquals("n6", names(MAPPER.list(User.class)));
        User byKey = user("n6", null);
        byKey.setId(1L);
        // n6 has id 7, so name n6 with id 1 matches no row, and delete returns false.
        assertFalse(MAPPER.delete(byKey));
        byKey.setName(null);
        byKey.setId(7L);
        assertTrue(MAPPER.delete(byKey));
        assertEquals(0, MAPPER.count(User.class));
    }

    @Test
    void callersOwnSql() {
        saveUsers(2);
        assertTrue(MAPPER.update("UPDATE EXAMPLE_USER SET age = 1 WHERE id = 1"));
        // Parameters follow the SQL in order. After the update n0 has age 1, so age > 1 leaves
        // only n1.
        assertEquals(1, MAPPER.getOneBySql("SELECT * FROM EXAMPLE_USER WHERE id = ?", User.class, 1).getAge());
        assertEquals("n1", names(MAPPER.getBySql("SELECT * FROM EXAMPLE_USER WHERE age > ?", User.class, 1)));
        // Two matching rows make getOneBySql throw.
        assertNotNull(assertThrows(JdbcPlusException.class,
                () -> MAPPER.getOneBySql("SELECT * FROM EXAMPLE_USER", User.class)));
    }
}
