/*
 * Remote result carrying one PrinterSettings, or an error. PrintService.getDefaultPrinterSettings
 * unwraps it and throws the error's exception when one is present.
 */
package com.telbelia.printing.internal.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.RemoteServiceError;
import com.telbelia.printing.PrinterSettings;

public class PrinterSettingsResult extends RemoteServiceResult<PrinterSettings> {

    public PrinterSettingsResult(PrinterSettings result) {
        super(result);
    }

    public PrinterSettingsResult(RemoteServiceError error) {
        super(error);
    }

    public PrinterSettingsResult(Parcel in) {
        super(in);
    }

    @Override
    protected PrinterSettings readResultFromParcel(Parcel in) {
        // Reads what writeParcelable produced, using the PrinterSettings class loader so that the
        // named class can be found; a null settings value, as from the error constructor, reads
        // back as null.
        return in.readParcelable(PrinterSettings.class.getClassLoader());
    }

    @Override
    protected void writeResultToParcel(Parcel dest, int flag, PrinterSettings value) {
        dest.writeParcelable(value, flag);
    }

    public static final Parcelable.Creator<PrinterSettingsResult> CREATOR = new Parcelable.Creator<PrinterSettingsResult>() {
        @Override
        public PrinterSettingsResult createFromParcel(Parcel in) {
            return new PrinterSettingsResult(in);
        }

        @Override
        public PrinterSettingsResult[] newArray(int size) {
            return new PrinterSettingsResult[size];
        }
    };
}
