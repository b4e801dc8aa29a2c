/*
 * Wrapper around either a byte array result or a RemoteServiceError. The overridden hooks write
 * the array as a length prefix followed by its bytes, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.telbelia.smartcard.internal.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.RemoteServiceError;
import com.telbelia.printing.internal.wrappers.RemoteServiceResult;

public class ByteArrayResult extends RemoteServiceResult<byte[]> {

    public ByteArrayResult(byte[] result) {
        super(result);
    }

    public ByteArrayResult(RemoteServiceError error) {
        super(error);
    }

    public ByteArrayResult(Parcel in) {
        super(in);
    }

    @Override
    protected byte[] readResultFromParcel(Parcel in) {
        // A negative length marks a null array. For a 3-byte value the prefix is 3, and a 3-byte
        // array is allocated before readByteArray fills it.
        int length = in.readInt();
        if (length < 0) {
            return null;
        } else {
            byte[] result = new byte[length];
            in.readByteArray(result);
            return result;
        }
    }

    @Override
    protected void writeResultToParcel(Parcel dest, int flag, byte[] value) {
        if (value == null) {
            // -1 is the null marker, so null comes back as null, while an empty array writes 0 and
            // comes back empty.
            dest.writeInt(-1);
            return;
        }

        // The explicit prefix lets the reader allocate the array first, and readByteArray checks
        // that array against the length writeByteArray stores.
        dest.writeInt(value.length);
        dest.writeByteArray(value);
    }

    public static final Parcelable.Creator<ByteArrayResult> CREATOR = new Parcelable.Creator<ByteArrayResult>() {
        @Override
        public ByteArrayResult createFromParcel(Parcel in) {
            return new ByteArrayResult(in);
        }

        @Override
        public ByteArrayResult[] newArray(int size) {
            return new ByteArrayResult[size];
        }
    };
}
