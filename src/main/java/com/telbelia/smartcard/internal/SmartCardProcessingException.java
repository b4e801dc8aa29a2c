/*
 * Smart card failure built for the processing, locked and forbidden error codes, which all share
 * this one type.
 */
package com.telbelia.smartcard.internal;

public class SmartCardProcessingException extends SmartCardException {

    public SmartCardProcessingException(String detailMessage) {
        super(detailMessage);
    }

    public SmartCardProcessingException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
