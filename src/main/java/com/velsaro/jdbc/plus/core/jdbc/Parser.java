package com.velsaro.jdbc.plus.core.jdbc;

import org.springframework.stereotype.Service;

/**
 * 解析器
 */
@Service
public class Parser extends AbstractSqlParser<SqlInfo> {

}
