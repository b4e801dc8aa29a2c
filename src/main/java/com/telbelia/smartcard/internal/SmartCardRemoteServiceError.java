/*
 * Carries a numeric error code and a message from the remote smart card service, parcelled through
 * the base error type, and rebuilds a local exception from them. toException picks the exception
 * by code. Codes 1 to 6 map to the smart card exception types. Any other value, including
 * UNEXPECTED_ERROR, falls back to a generic service exception that records both the code and the
 * message.
 */
package com.telbelia.smartcard.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.AeviServiceException;
import com.telbelia.helpers.services.RemoteServiceError;

public class SmartCardRemoteServiceError extends RemoteServiceError {

    /**
     * Code 0 has no case of its own in toException, so it ends in the generic fallback.
     */
    public static final int UNEXPECTED_ERROR = 0;
    public static final int CCID_INITIALIZATION_ERROR = 1;
    public static final int CCID_PROCESSING_ERROR = 2;
    public static final int CARD_NOT_PRESENT = 3;
    public static final int CARD_READER_NOT_FOUND = 4;
    public static final int CARD_LOCKED = 5;
    public static final int CARD_FORBIDDEN = 6;

    public SmartCardRemoteServiceError(int code, String message) {
        super(code, message);
    }

    protected SmartCardRemoteServiceError(Parcel in) {
        super(in);
    }

    /**
     * Android rebuilds received errors through this creator, which uses the protected Parcel
     * constructor so the base type reads the fields.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<SmartCardRemoteServiceError>() {
        public SmartCardRemoteServiceError createFromParcel(Parcel in) {
            return new SmartCardRemoteServiceError(in);
        }

        public SmartCardRemoteServiceError[] newArray(int size) {
            return new SmartCardRemoteServiceError[size];
        }
    };

    @Override
    public AeviServiceException toException() {
        switch (getCode()) {
            case CCID_INITIALIZATION_ERROR:
                return new SmartCardInitializationException(getMessage());
            case CCID_PROCESSING_ERROR:
                return new SmartCardProcessingException(getMessage());
            case CARD_NOT_PRESENT:
                return new SmartCardNotPresentException(getMessage());
            case CARD_READER_NOT_FOUND:
                return new SmartCardReaderNotFoundException(getMessage());
            // A locked or forbidden card has no exception type of its own and is reported as a
            // processing failure. Callers can tell these cases apart only by the message.
            case CARD_LOCKED:
                return new SmartCardProcessingException(getMessage());
            case CARD_FORBIDDEN:
                return new SmartCardProcessingException(getMessage());
            // For example, code 9 with message "x" yields "Unexpected Errorcode 9 with message x".
            default:
                return new AeviServiceException(String.format("Unexpected Errorcode %d with message %s", getCode(), getMessage()));
        }
    }
}
