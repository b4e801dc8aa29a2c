package com.telbelia.helpers;

/**
 * An exception thrown when a provider is not available
 */
public class ProviderNotAvailableException extends RuntimeException {

    /**
     * The underlying failure is kept as the cause, so its stack trace stays available.
     */
    public ProviderNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }

}
