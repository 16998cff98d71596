/*
 * Unchecked exception thrown when a request cannot be built, sent or read, or returns an error.
 */
package com.teldatro.dc.common.http;

public class HttpMethodException extends RuntimeException {

    public HttpMethodException(String message) {
        super(message);
    }
}
