/*
 * Carries a numeric status error code and message and turns them into an exception that callers
 * can throw. Instances can be sent between processes: the superclass reads them back from a
 * Parcel, and CREATOR rebuilds this subclass.
 */
package com.telbelia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.services.AeviServiceException;
import com.telbelia.helpers.services.RemoteServiceError;
import com.telbelia.payment.PaymentServicesNotInstalledException;

/**
 * Class contains all values returned on a error status
 */
public class StatusRemoteServiceError extends RemoteServiceError {

    public static final int INTERNAL_SERVICES_NOT_INSTALLED = 1;
    public static final int PRINTER_SERVICE_NOT_INSTALLED = 2;

    @SuppressWarnings("SameParameterValue")
    public StatusRemoteServiceError(int code, String message) {
        super(code, message);
    }

    protected StatusRemoteServiceError(Parcel in) {
        super(in);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor,
     * so an unparcelled error still uses this class's toException mapping.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public StatusRemoteServiceError createFromParcel(Parcel source) {
            return new StatusRemoteServiceError(source);
        }

        @Override
        public StatusRemoteServiceError[] newArray(int size) {
            return new StatusRemoteServiceError[size];
        }
    };

    @Override
    public AeviServiceException toException() {
        // Code 1 yields PaymentServicesNotInstalledException; code 2 and any unknown code both
        // yield a plain AeviServiceException with the same message.
        switch (getCode()) {
            case INTERNAL_SERVICES_NOT_INSTALLED:
                return new PaymentServicesNotInstalledException(getMessage());
            case PRINTER_SERVICE_NOT_INSTALLED:
                return new AeviServiceException(getMessage());
            default:
                return new AeviServiceException(getMessage());
        }
    }
}
