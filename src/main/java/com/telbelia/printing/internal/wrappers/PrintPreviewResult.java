/*
 * Remote result for a print preview, holding either a compressed image as bytes or an error. The
 * bytes are written as an explicit length followed by the array, and reading mirrors that, so
 * PrintService.preview gets back the bytes it decodes into a Bitmap.
 */
package com.telbelia.printing.internal.wrappers;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.telbelia.helpers.services.RemoteServiceError;

public class PrintPreviewResult extends RemoteServiceResult<byte[]> {

    private static final String TAG = PrintPreviewResult.class.getSimpleName();

    public PrintPreviewResult(byte[] result) {
        super(result);
    }

    public PrintPreviewResult(RemoteServiceError error) {
        super(error);
    }

    public PrintPreviewResult(Parcel in) {
        super(in);
    }

    @Override
    protected byte[] readResultFromParcel(Parcel in) {
        // The explicit length comes first so that the array can be allocated before readByteArray
        // fills it; readByteArray expects an array of the length that was written.
        int arrayLength = in.readInt();

        byte[] result = null;

        // A length of 0 leaves result null, so an empty array sent by the writer arrives as null
        // rather than as an empty array.
        if (arrayLength > 0) {
            Log.d(TAG, "UnParceling compressed image of length " + arrayLength);
            result = new byte[arrayLength];
            in.readByteArray(result);
        }

        return result;
    }

    private String toString(byte[] input) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : input) {
            stringBuilder.append(b);
        }
        return stringBuilder.toString();
    }

    @Override
    protected void writeResultToParcel(Parcel dest, int flag, byte[] value) {
        // An empty array is written as the length 0 alone, like null, since the reader then reads
        // no bytes.
        if (value != null && value.length > 0) {
            Log.d(TAG, "Parceling compressed image of length " + value.length);
            dest.writeInt(value.length);
            dest.writeByteArray(value);
        } else {
            Log.d(TAG, "Parceling empty image");
            dest.writeInt(0);
        }
    }

    public static final Parcelable.Creator<PrintPreviewResult> CREATOR = new Parcelable.Creator<PrintPreviewResult>() {
        @Override
        public PrintPreviewResult createFromParcel(Parcel in) {
            return new PrintPreviewResult(in);
        }

        @Override
        public PrintPreviewResult[] newArray(int size) {
            return new PrintPreviewResult[size];
        }
    };
}
