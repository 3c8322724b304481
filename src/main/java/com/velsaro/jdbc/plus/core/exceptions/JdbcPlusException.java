package com.velsaro.jdbc.plus.core.exceptions;

/**
 * JdbcPlus异常
 */
public class JdbcPlusException extends RuntimeException {

    /**
     * Fixed serial version; keep it unchanged so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 构造异常
     * @param message	异常内容
     */
    public JdbcPlusException(String message) {
        // Unchecked, so callers need not declare it; message only, no cause.
        super(message);
    }

    /**
     * 构造异常
     * @param throwable 抛出
     */
    public JdbcPlusException(Throwable throwable) {
        // Wraps a cause; the message becomes the cause's toString as RuntimeException does.
        super(throwable);
    }

    /**
	 * 构造异常
	 * 
     * @param message	异常内容
     * @param throwable 抛出
     */
    public JdbcPlusException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
