/*
 * Carries a status-service error code and message across processes as a Parcelable and turns it
 * back into an exception on the receiving side. CREATOR rebuilds instances from a Parcel through
 * the parcel constructor. toException maps INTERNAL_SERVICES_NOT_INSTALLED to
 * PaymentServicesNotInstalledException and every other code to a plain AeviServiceException.
 */
package com.telbelia.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.AeviServiceException;
import com.telbelia.helpers.services.RemoteServiceError;
import com.telbelia.payment.PaymentServicesNotInstalledException;

public class StatusRemoteServiceError extends RemoteServiceError {

    /** Error code when services are not available */
    public static final int INTERNAL_SERVICES_NOT_INSTALLED = 1;
    /** Error code when printer service is not available */
    public static final int PRINTER_SERVICE_NOT_INSTALLED = 2;

    public StatusRemoteServiceError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    protected StatusRemoteServiceError(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android's Parcelable contract looks up this static field by name to unmarshal the class.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public StatusRemoteServiceError createFromParcel(Parcel p) {
            return new StatusRemoteServiceError(p);
        }

        @Override
        public StatusRemoteServiceError[] newArray(int size) {
            return new StatusRemoteServiceError[size];
        }
    };

    @Override
    public AeviServiceException toException() {
        switch (getCode()) {
            case INTERNAL_SERVICES_NOT_INSTALLED:
                return new PaymentServicesNotInstalledException(getMessage());

            case -1:
                return new AeviServiceException(getMessage());
        }

        return new AeviServiceException(getMessage());
    }
}
