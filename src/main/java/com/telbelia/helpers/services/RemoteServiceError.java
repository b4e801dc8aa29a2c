/*
 * Carries a numeric code and a message across a process boundary inside a result, and subclasses
 * map the code to an exception in toException. The Parcel constructor must read in the same order
 * that writeToParcel writes, int first and then string, or the values shift.
 */
package com.telbelia.helpers.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error that a remote service sends back in a result, parcelled as code then message.
 * Subclasses turn it into the exception that the client throws.
 */
public abstract class RemoteServiceError implements Parcelable {

    private final int code;
    private final String message;

    public RemoteServiceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    protected RemoteServiceError(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @return the exception that this error stands for
     */
    public abstract AeviServiceException toException();

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
