/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.teldatro.dc.exception;

/**
 * @Description ID生成异常
 **/
public class IdProcessException extends RuntimeException {
    public IdProcessException(String message) {
        super(message);
    }
}
