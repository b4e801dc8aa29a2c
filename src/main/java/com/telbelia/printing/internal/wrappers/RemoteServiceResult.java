/*
 * Base for single-value results passed across processes, holding either a result or an error.
 * Subclasses decide how the value itself is written and read, while this class appends the error
 * after it.
 */
package com.telbelia.printing.internal.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.RemoteServiceError;

/**
 * Used to pass the results between processes. This is also capable of packaging any errors that occur during processing.
 *
 * @param <T> the type of the result object
 */
public abstract class RemoteServiceResult<T> implements Parcelable {

    private T result;
    private RemoteServiceError error;

    public RemoteServiceResult(T result) {
        this.result = result;
        this.error = null;
    }

    public RemoteServiceResult(RemoteServiceError error) {
        this.result = null;
        this.error = error;
    }

    public RemoteServiceResult(Parcel parcel) {
        readFromParcel(parcel);
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public RemoteServiceError getError() {
        return error;
    }

    public void setError(RemoteServiceError error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isError() {
        return error != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The value is written first and the error second, even when one of them is null;
        // readFromParcel reads in that same order, so subclasses must consume exactly what they
        // wrote.
        writeResultToParcel(dest, flags, result);
        dest.writeParcelable(error, flags);
    }

    void readFromParcel(Parcel in) {
        result = readResultFromParcel(in);
        // A null error was written as a null parcelable and reads back as null, which makes
        // isError false.
        error = in.readParcelable(RemoteServiceError.class.getClassLoader());
    }

    protected abstract T readResultFromParcel(Parcel in);

    protected abstract void writeResultToParcel(Parcel dest, int flag, T value);
}
