/*
 * Unchecked exception that carries only a message, named for JSON handling.
 */
package com.teldatro.dc.common.json;

public class StorageJsonException extends RuntimeException {

    public StorageJsonException(String message) {
        super(message);
    }
}
