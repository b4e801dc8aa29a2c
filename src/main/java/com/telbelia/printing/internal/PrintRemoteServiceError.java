/*
 * A print-specific remote error that holds an integer code and a message. The Parcel constructor
 * and CREATOR let it cross processes, and toException turns it into the exception that
 * PrintService throws.
 */
package com.telbelia.printing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.AeviServiceException;
import com.telbelia.helpers.services.RemoteServiceError;

public class PrintRemoteServiceError extends RemoteServiceError {
    public static final int NOT_BOUND_ERROR = 0;
    public static final int TOO_WIDE_ERROR = 1;
    public static final int NOT_READY = 1;
    public static final int UNKNOWN_ERROR = 2;

    public PrintRemoteServiceError(int code, String message) {
        super(code, message);
    }

    protected PrintRemoteServiceError(Parcel parcel) {
        super(parcel);
    }

    @Override
    public AeviServiceException toException() {
        // Every code, including the constants above, falls to the default branch, so each one
        // yields a plain AeviServiceException that carries the message.
        switch (getCode()) {
            default:
                return new AeviServiceException(getMessage());
        }
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public PrintRemoteServiceError createFromParcel(Parcel in) {
            return new PrintRemoteServiceError(in);
        }

        @Override
        public PrintRemoteServiceError[] newArray(int size) {
            return new PrintRemoteServiceError[size];
        }
    };
}
