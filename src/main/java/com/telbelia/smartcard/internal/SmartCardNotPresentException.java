/*
 * Smart card failure built for the card-not-present error code; it overrides the conversion so
 * callers get the more specific CardNotPresentException.
 */
package com.telbelia.smartcard.internal;

import android.annotation.SuppressLint;

import javax.smartcardio.CardException;
import javax.smartcardio.CardNotPresentException;

@SuppressLint("all")
public class SmartCardNotPresentException extends SmartCardException {

    public SmartCardNotPresentException(String detailMessage) {
        super(detailMessage);
    }

    public SmartCardNotPresentException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    /**
     * Callers catching CardNotPresentException rely on this override; without it they would get a
     * plain CardException.
     */
    @Override
    public CardException convertToCardException() {
        return new CardNotPresentException(getMessage(), this);
    }
}
