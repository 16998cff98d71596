/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.teldatro.dc.exception;

/**
 * @Description 文件归档异常
 **/
public class FileArchiveException extends RuntimeException {
    public FileArchiveException(String message) {
        super(message);
    }
}
