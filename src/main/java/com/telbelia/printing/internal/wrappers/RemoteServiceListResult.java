package com.telbelia.printing.internal.wrappers;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.telbelia.helpers.services.RemoteServiceError;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to pass the results between processes. This is also capable of packaging any errors that occur during processing.
 *
 * @param <T> the element type stored as result
 */
public abstract class RemoteServiceListResult<T extends Parcelable> implements Parcelable {

    private static final String TAG = RemoteServiceListResult.class.getSimpleName();

    private List<T> result;
    private RemoteServiceError error;

    public RemoteServiceListResult(List<T> result) {
        this.result = result;
        this.error = null;
    }

    public RemoteServiceListResult(RemoteServiceError error) {
        this.result = null;
        this.error = error;
    }

    public RemoteServiceListResult(Parcel parcel) {
        Log.d(TAG, "instantiating remoteServiceListResult from parcel");
        readFromParcel(parcel);
    }

    public List<T> getResult() {
        return result;
    }

    public RemoteServiceError getError() {
        return error;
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

        if (error != null) {
            // -1 marks an error, and any other value is the element count. An empty list writes 0
            // and reads back as an empty list, not null.
            dest.writeInt(-1);
            dest.writeParcelable(error, flags);
        } else {

            dest.writeInt(result.size());
            for (T element : result) {
                dest.writeParcelable(element, flags);
            }
        }
    }

    /**
     * Only one of result and error is filled from the parcel. The other stays null, which is what
     * isError checks.
     */
    void readFromParcel(Parcel in) {
        int size = in.readInt();

        if (size == -1) {
            error = in.readParcelable(RemoteServiceError.class.getClassLoader());
        } else {
            // Capacity equals the count read. Elements are read by the subclass in the same order
            // they were written.
            result = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                result.add(readElementFromParcel(in));
            }
        }
    }

    /**
     * Implemented by sub-classes to read a single element.
     *
     * @param in the parcel
     * @return T the de-parcelled object
     */
    protected abstract T readElementFromParcel(Parcel in);
}
