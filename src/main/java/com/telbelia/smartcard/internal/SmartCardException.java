/*
 * Abstract base for smart card failures, built on the service exception type; subclasses may
 * narrow the conversion to a more specific javax.smartcardio exception.
 */
package com.telbelia.smartcard.internal;

import android.annotation.SuppressLint;

import com.telbelia.helpers.services.AeviServiceException;

import javax.smartcardio.CardException;

@SuppressLint("all")
public abstract class SmartCardException extends AeviServiceException {

    public SmartCardException(String detailMessage) {
        super(detailMessage);
    }

    public SmartCardException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    /**
     * Wraps this exception as the cause and keeps its message.
     */
    public CardException convertToCardException() {
        return new CardException(getMessage(), this);
    }
}
