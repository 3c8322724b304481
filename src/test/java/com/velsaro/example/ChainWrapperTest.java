/*
 * Checks the chain wrappers against the database: query and update chains, string and getter
 * columns, and a nested OR.
 */
package com.velsaro.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velsaro.example.Example.User;

import org.junit.jupiter.api.Test;

class ChainWrapperTest extends DatabaseTest {

    @Test
    void chainQueries() {
        saveUsers(3);
        // ids 2 and 3 belong to the users n1 and n2.
        assertEquals("n1,n2", names(MAPPER.query().setEntityClass(User.class).in("id", 2, 3).list()));
        assertEquals(22, MAPPER.lambdaQuery(User.class).eq(User::getName, "n2").one().getAge());
        // Every name starts with n, and the condition id 1 or age 22 picks n0 and n2.
        assertEquals("n0,n2", names(MAPPER.lambdaQuery(User.class).likeRight(User::getName, "n")
                .and(w -> w.eq(User::getId, 1L).or().eq(User::getAge, 22)).list()));
    }

    @Test
    void chainUpdates() {
        saveUsers(2);
        assertTrue(MAPPER.update().setEntityClass(User.class).set("age", 40).eq("name", "n0").update());
        assertTrue(MAPPER.lambdaUpdate().setEntityClass(User.class).set(User::getName, "m").eq(User::getId, 2L).update());
        // Only the matched rows change: n0 gets age 40, and id 2 gets the name m.
        assertEquals("[{id=1, name=n0, age=40}, {id=2, name=m, age=21}]",
                JDBC.queryForList("SELECT * FROM EXAMPLE_USER ORDER BY id").toString());
    }
}
