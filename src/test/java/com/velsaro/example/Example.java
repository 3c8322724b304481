/*
 * A Spring configuration that scans com.velsaro for the library's components and supplies a
 * DataSource and a JdbcTemplate. It also declares the User entity. main starts the context,
 * recreates the table, and runs save, query, page, update and delete calls through the injected
 * Mapper, printing each result.
 */
package com.velsaro.example;

import com.velsaro.jdbc.plus.annotation.EnableSqlLog;
import com.velsaro.jdbc.plus.annotation.IdType;
import com.velsaro.jdbc.plus.annotation.TableId;
import com.velsaro.jdbc.plus.annotation.TableName;
import com.velsaro.jdbc.plus.core.conditions.query.QueryWrapper;
import com.velsaro.jdbc.plus.core.metadata.IPage;
import com.velsaro.jdbc.plus.core.toolkit.Wrappers;
import com.velsaro.jdbc.plus.extension.plugins.pagination.Page;
import com.velsaro.jdbc.plus.service.core.impl.Mapper;

import javax.sql.DataSource;

import lombok.Data;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Example host application: wires the library on the local MariaDB with the SQL log on, and runs
 * a few statements through the Mapper. Settings: db.url / DB_URL, db.user / DB_USER,
 * db.password / DB_PASSWORD.
 */
@Configuration
@EnableSqlLog
@ComponentScan("com.velsaro")
@EnableAspectJAutoProxy(proxyTargetClass = true)
public class Example {

    /**
     * Maps to EXAMPLE_USER; the database's auto increment fills id, and name and age become
     * columns named after the properties.
     */
    @Data
    @TableName("EXAMPLE_USER")
    public static class User {
        @TableId(type = IdType.AUTO)
        private Long id;
        private String name;
        private Integer age;
    }

    @Autowired
    private Mapper<User> mapper;

    @Bean
    public DataSource dataSource() {
        // Each setting falls back to a local default when neither the system property nor the
        // environment variable is given.
        return new DriverManagerDataSource(setting("db.url", "DB_URL", "jdbc:mariadb://localhost:3306/jdbcplus"),
                setting("db.user", "DB_USER", "jdbcplus"), setting("db.password", "DB_PASSWORD", "jdbcplus"));
    }

    @Bean
    public JdbcTemplate jdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    private static String setting(String property, String variable, String fallback) {
        // A system property wins over the environment variable, which in turn wins over the
        // fallback.
        return System.getProperty(property, System.getenv().getOrDefault(variable, fallback));
    }

    public static void main(String[] args) {
        // try-with-resources closes the context and its beans when run returns or throws.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Example.class)) {
            // The table is replaced on every start, so keys begin at 1 on each run.
            context.getBean(JdbcTemplate.class).execute("CREATE OR REPLACE TABLE EXAMPLE_USER "
                    + "(id BIGINT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(64), age INT)");
            context.getBean(Example.class).run();
        }
    }

    private void run() {
        User alice = new User();
        alice.setName("Alice");
        alice.setAge(30);
        User bob = new User();
        bob.setName("Bob");
        bob.setAge(25);
        // save writes the generated key back into the entity, so the next line prints the new ids.
        mapper.save(alice);
        mapper.save(bob);
        System.out.println("saved keys: " + alice.getId() + ", " + bob.getId());

        // like wraps b as %b%, so names containing b match.
        QueryWrapper<User> withB = Wrappers.<User>query().like("name", "b").setEntityClass(User.class);
        System.out.println("list name like %b%: " + mapper.list(withB));

        // Page 2 of size 1 skips one row and returns the next, while the total still counts every
        // row.
        IPage<User> page = mapper.page(new Page<>(2, 1), Wrappers.<User>query().setEntityClass(User.class));
        System.out.println("page 2 of size 1: " + page.getRecords() + ", total " + page.getTotal());

        System.out.println("chain query name = Alice: " + mapper.lambdaQuery(User.class).eq(User::getName, "Alice").one());

        alice.setAge(31);
        // Updating by id writes only the non-null fields of alice.
        System.out.println("update by id: " + mapper.update(alice) + ", now " + mapper.getById(User.class, alice.getId()));

        System.out.println("delete Bob: " + mapper.delete(User.class, bob.getId()) + ", left " + mapper.list(User.class));
    }
}
