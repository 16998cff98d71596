/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.teldatro.dc.exception;

/**
 * @Description 文件上下传异常
 **/
public class FileProcessException extends RuntimeException {
    public FileProcessException(String message) {
        super(message);
    }
}
