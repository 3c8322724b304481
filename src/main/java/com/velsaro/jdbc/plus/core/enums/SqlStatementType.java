/*
 * Lists SQL statement kinds, from single and batch writes to transaction steps.
 */
package com.velsaro.jdbc.plus.core.enums;

/**
 * sql语句类型
 */
public enum  SqlStatementType {
	INSERT,
	BATCHINSERT,
	UPDATE,
	BATCHUPDATE,
	SELECT,
	DELETE,
	INSERTORUPDATE,
	BEGIN,
	COMMIT,
	ROLLBACK
}
