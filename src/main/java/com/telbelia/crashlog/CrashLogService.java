/*
 * Client-side handle that forwards crash log strings to a bound remote service through the
 * ICrashLogService interface. The binding layer must hand over the remote interface through
 * setInternalService before send can reach the service.
 */
package com.telbelia.crashlog;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.telbelia.helpers.Version;
import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * CrashLogService allows clients to send crash log data for processing.
 */
public class CrashLogService implements AeviService {

    private static final String TAG = CrashLogService.class.getSimpleName();

    public static final Version COMPATIBILITY = new Version(2, 0, 0);

    private static final String SERVICE_NAME = AeviServiceProvider.getServicesName(CrashLogService.class);

    private ICrashLogService service;

    protected CrashLogService() { }

    /**
     * Send the provided crash log data to the service.
     *
     * Must not be null.
     */
    public void send(String crashLogData) {
        Log.i(TAG, "Sending crash log data");
        // Null is rejected before any remote call is made.
        if (crashLogData == null) {
            throw new IllegalArgumentException("crashLogData must not be null");
        }

        try {
            service.send(crashLogData);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed sending the crash log data", e);
        }
    }

    /**
     * send relies on this having been called first.
     */
    protected void setInternalService(ICrashLogService service) {
        this.service = service;
    }

    public static Intent createIntent() {
        // The action name comes from AeviServiceProvider.getServicesName, the same lookup
        // TerminalConfiguration uses to check installation.
        return new Intent(SERVICE_NAME);
    }
}
