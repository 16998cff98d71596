package com.teldatro.dc.storage.broker.model.exception;

/**
 * A cache entry that was asked for is not (or no longer) there.
 */
public class CacheFetchException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; it carries a message only, no cause.
     */
    public CacheFetchException(String message) {
        super(message);
    }
}
