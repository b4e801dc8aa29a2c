package com.telbelia.helpers;

/**
 * Exception thrown when compatibility can't be guaranteed.
 */
public class CompatibilityException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; the message is its only detail.
     */
    public CompatibilityException(String message) {
        super(message);
    }
}
