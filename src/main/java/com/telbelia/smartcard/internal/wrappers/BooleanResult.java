/*
 * Wrapper around either a Boolean result or a RemoteServiceError. The overridden hooks encode the
 * value as a single byte when it is parcelled, and CREATOR rebuilds instances from a Parcel.
 */
package com.telbelia.smartcard.internal.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.RemoteServiceError;
import com.telbelia.printing.internal.wrappers.RemoteServiceResult;

public class BooleanResult extends RemoteServiceResult<Boolean> {

    public BooleanResult(boolean result) {
        super(result);
    }

    public BooleanResult(RemoteServiceError error) {
        super(error);
    }

    public BooleanResult(Parcel in) {
        super(in);
    }

    @Override
    protected Boolean readResultFromParcel(Parcel in) {
        // Any nonzero byte reads as true, so only 0 maps to false.
        byte byteRepresentation = in.readByte();
        if (byteRepresentation == 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void writeResultToParcel(Parcel dest, int flag, Boolean value) {
        // A null Boolean is written as 0, so it reads back as false rather than null.
        if (value != null && value) {
            dest.writeByte((byte) 1);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    public static final Parcelable.Creator<BooleanResult> CREATOR = new Parcelable.Creator<BooleanResult>() {
        @Override
        public BooleanResult createFromParcel(Parcel in) {
            return new BooleanResult(in);
        }

        @Override
        public BooleanResult[] newArray(int size) {
            return new BooleanResult[size];
        }
    };
}
