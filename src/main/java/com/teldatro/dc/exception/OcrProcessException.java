/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.teldatro.dc.exception;

/**
 * @Description OCR处理异常
 **/
public class OcrProcessException extends RuntimeException {
    public OcrProcessException(String message) {
        super(message);
    }
}
