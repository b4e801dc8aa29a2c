/*
 * Remote result holding a Boolean, or an error in its place, passed between processes through its
 * Parcel constructor and CREATOR. The boolean constructor autoboxes, so a value built that way is
 * never null.
 */
package com.telbelia.printing.internal.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.RemoteServiceError;

public class PrinterConnectResult extends RemoteServiceResult<Boolean> {
    public PrinterConnectResult(boolean result) {
        super(result);
    }

    public PrinterConnectResult(RemoteServiceError error) {
        super(error);
    }

    public PrinterConnectResult(Parcel in) {
        super(in);
    }

    @Override
    protected Boolean readResultFromParcel(Parcel in) {
        // writeValue tags the type, so readValue gives back the Boolean; when the error
        // constructor was used, the value is null and comes back as null.
        return (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    protected void writeResultToParcel(Parcel dest, int flag, Boolean value) {
        dest.writeValue(value);
    }

    public static final Creator<PrinterConnectResult> CREATOR = new Creator<PrinterConnectResult>() {
        @Override
        public PrinterConnectResult createFromParcel(Parcel in) {
            return new PrinterConnectResult(in);
        }

        @Override
        public PrinterConnectResult[] newArray(int size) {
            return new PrinterConnectResult[size];
        }
    };
}
