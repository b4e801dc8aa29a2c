/*
 * Holds the task id that PrintService.print returns, or an error instead. The id is boxed so that
 * it can be absent.
 */
package com.telbelia.printing.internal.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.RemoteServiceError;

/**
 * Wrapper class for the result of a print request.
 */
public class PrintResult extends RemoteServiceResult<Integer> {

    public PrintResult(int result) {
        super(result);
    }

    public PrintResult(RemoteServiceError error) {
        super(error);
    }

    public PrintResult(Parcel in) {
        super(in);
    }

    @Override
    protected Integer readResultFromParcel(Parcel in) {
        // writeValue stores a type tag before the value, so readValue restores an Integer, or null
        // when no id was written, as happens with the error constructor.
        return (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    protected void writeResultToParcel(Parcel dest, int flag, Integer value) {
        dest.writeValue(value);
    }

    public static final Parcelable.Creator<PrintResult> CREATOR = new Parcelable.Creator<PrintResult>() {
        @Override
        public PrintResult createFromParcel(Parcel in) {
            return new PrintResult(in);
        }

        @Override
        public PrintResult[] newArray(int size) {
            return new PrintResult[size];
        }
    };
}
