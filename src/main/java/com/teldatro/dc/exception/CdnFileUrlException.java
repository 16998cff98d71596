/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.teldatro.dc.exception;

/**
 * @Description CDN URL获取异常
 **/
public class CdnFileUrlException extends RuntimeException {
    public CdnFileUrlException(String message) {

        super(message);
    }
}
