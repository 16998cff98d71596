/*
 * Unchecked exception carrying a message only; no cause is kept.
 */
package com.teldatro.dc.storage.broker.model.exception;

public class RegisterException extends RuntimeException {

    public RegisterException(String message) {
        super(message);
    }

}
