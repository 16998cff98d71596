/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.teldatro.dc.exception;

/**
 * @Description 服务管理异常
 **/
public class ServiceManagerException extends RuntimeException {
    public ServiceManagerException(String message) {
        super(message);
    }
}
