/*
 * Smart card failure that SmartCardRemoteServiceError.toException builds for the initialization
 * error code; it keeps the base CardException conversion.
 */
package com.telbelia.smartcard.internal;

public class SmartCardInitializationException extends SmartCardException {

    public SmartCardInitializationException(String detailMessage) {
        super(detailMessage);
    }

    public SmartCardInitializationException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
