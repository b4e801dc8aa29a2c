package com.telbelia.helpers.services;

/**
 * Base exception class for all AeviService related errors.
 */
public class AeviServiceException extends RuntimeException {

    /**
     * Extends RuntimeException, so callers are not forced to catch or declare it.
     */
    public AeviServiceException(String detailMessage) {
        super(detailMessage);
    }

    public AeviServiceException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
