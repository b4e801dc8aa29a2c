/*
 * Turns the binder received when the crash log service connects into a CrashLogService for the
 * base connection to deliver.
 */
package com.telbelia.crashlog;

import android.os.IBinder;

import com.telbelia.helpers.services.AeviServiceConnection;
import com.telbelia.helpers.services.AeviServiceConnectionCallback;

/**
 * A mechanism for binding to the Crash Log service.
 */
class CrashLogServiceConnection extends AeviServiceConnection<CrashLogService> {

    public CrashLogServiceConnection(AeviServiceConnectionCallback connectionCallback) {
        super(connectionCallback);
    }

    @Override
    protected CrashLogService createService(IBinder boundService) {
        // Stub.asInterface gives the AIDL interface for the binder, which InternalCrashLogService
        // wraps.
        return new InternalCrashLogService(ICrashLogService.Stub.asInterface(boundService));
    }
}
