package com.telbelia.payment;

/**
 * Thrown when a certain data field inside an {@link AeviRequest},
 * does not satisfy conditions of that data field, such as
 * print data being set into the same location more than once.
 */
public class AeviRequestInvalidDataException extends RuntimeException {

    /**
     * Unchecked, so callers adding print data are not forced to catch it.
     */
    public AeviRequestInvalidDataException(String description, Throwable cause) {
        super(description, cause);
    }

    public AeviRequestInvalidDataException(String description) {
        super(description);
    }

}
