/*
 * Supplies the Intent and the connection type that AeviServiceProvider uses to bind to the crash
 * log service. Both overrides delegate, so the bind Intent matches CrashLogService.createIntent.
 */
package com.telbelia.crashlog;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.telbelia.helpers.services.AeviServiceConnectionCallback;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * A mechanism for binding to the Crash Log service.
 */
public class CrashLogServiceProvider extends AeviServiceProvider<CrashLogService> {

    public CrashLogServiceProvider(Context context) {
        super(context);
    }

    @Override
    protected Intent createIntent() {
        return CrashLogService.createIntent();
    }

    @Override
    protected ServiceConnection createConnection(AeviServiceConnectionCallback<CrashLogService> connectionCallback) {
        // Each call gives a new connection that passes the callback on to the base connection.
        return new CrashLogServiceConnection(connectionCallback);
    }
}
