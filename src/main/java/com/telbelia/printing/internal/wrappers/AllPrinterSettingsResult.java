/*
 * List-valued remote result holding printer settings, or an error in their place. The base class
 * writes the size, or -1 for an error, and then each element; this subclass only supplies how one
 * element is read.
 */
package com.telbelia.printing.internal.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.RemoteServiceError;
import com.telbelia.printing.PrinterSettings;

import java.util.List;

public class AllPrinterSettingsResult extends RemoteServiceListResult<PrinterSettings> {

    public AllPrinterSettingsResult(List<PrinterSettings> result) {
        super(result);
    }

    public AllPrinterSettingsResult(RemoteServiceError error) {
        super(error);
    }

    public AllPrinterSettingsResult(Parcel in) {
        super(in);
    }

    @Override
    protected PrinterSettings readElementFromParcel(Parcel in) {
        // Each element was written with writeParcelable, so it is read back the same way, with the
        // PrinterSettings class loader so that the class can be resolved.
        return in.readParcelable(PrinterSettings.class.getClassLoader());
    }

    public static final Creator<AllPrinterSettingsResult> CREATOR = new Creator<AllPrinterSettingsResult>() {
        @Override
        public AllPrinterSettingsResult createFromParcel(Parcel in) {
            return new AllPrinterSettingsResult(in);
        }

        @Override
        public AllPrinterSettingsResult[] newArray(int size) {
            return new AllPrinterSettingsResult[size];
        }
    };
}
