/*
 * Unchecked AeviServiceException subclass that carries a message and its cause.
 */
package com.telbelia.helpers.services;

public class AeviServiceConnectionException extends AeviServiceException {
    public AeviServiceConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
