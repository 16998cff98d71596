/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.teldatro.dc.exception;

/**
 * @Description 数据库操作异常
 **/
public class JDBCClientException extends RuntimeException {
    public JDBCClientException(String message) {
        super(message);
    }
}
