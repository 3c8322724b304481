package com.velsaro.example;

import com.velsaro.example.Example.User;
import com.velsaro.jdbc.plus.service.core.impl.Mapper;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * One Spring context for all tests, wired as the example wires it, and a fresh EXAMPLE_USER table
 * for each test.
 */
abstract class DatabaseTest {

    /**
     * One context, built when the class loads, serves every test class.
     */
    static final AnnotationConfigApplicationContext CONTEXT = new AnnotationConfigApplicationContext(Example.class);

    static final JdbcTemplate JDBC = CONTEXT.getBean(JdbcTemplate.class);

    @SuppressWarnings("unchecked")
    static final Mapper<User> MAPPER = CONTEXT.getBean(Mapper.class);

    @BeforeEach
    void createTable() {
        // Recreating the table restarts AUTO_INCREMENT, so each test's keys begin at 1, as the
        // assertions expect.
        JDBC.execute("CREATE OR REPLACE TABLE EXAMPLE_USER (id BIGINT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(64), age INT)");
    }

    static User user(String name, Integer age) {
        User user = new User();
        user.setName(name);
        user.setAge(age);
        return user;
    }

    /**
     * Saves users named n0, n1, ... with ages 20, 21, ...; their keys are 1, 2, ...
     */
    static void saveUsers(int count) {
        for (int i = 0; i < count; i++) {
            MAPPER.save(user("n" + i, 20 + i));
        }
    }

    static String names(java.util.List<User> users) {
        // Keeps list order; an empty list gives "".
        return users.stream().map(User::getName).reduce((a, b) -> a + "," + b).orElse("");
    }
}
