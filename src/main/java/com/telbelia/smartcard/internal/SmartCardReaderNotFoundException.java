/*
 * Smart card failure built when the remote error code reports that no card reader was found; it
 * converts to a plain CardException.
 */
package com.telbelia.smartcard.internal;

public class SmartCardReaderNotFoundException extends SmartCardException {

    public SmartCardReaderNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public SmartCardReaderNotFoundException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
