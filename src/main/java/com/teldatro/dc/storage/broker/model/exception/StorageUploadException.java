/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.teldatro.dc.storage.broker.model.exception;

public class StorageUploadException extends RuntimeException {
    public StorageUploadException(String message) {
        super(message);
    }
}
