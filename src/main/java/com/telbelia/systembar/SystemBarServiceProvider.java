/*
 * Adapts the generic service provider to the system bar service. It supplies the Intent naming the
 * service, taken from SystemBarService.createIntent, and a SystemBarServiceConnection that builds
 * the service object once it is bound.
 */
package com.telbelia.systembar;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.telbelia.helpers.services.AeviServiceConnectionCallback;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * Service provider for getting access to a {@link com.telbelia.systembar.SystemBarService}
 */
public class SystemBarServiceProvider extends AeviServiceProvider<SystemBarService> {

    public SystemBarServiceProvider(Context context) {
        super(context);
    }

    @Override
    protected Intent createIntent() {
        return SystemBarService.createIntent();
    }

    /**
     * Each call returns a new connection that reports to the given callback.
     */
    @Override
    protected ServiceConnection createConnection(AeviServiceConnectionCallback<SystemBarService> connectionCallback) {
        return new SystemBarServiceConnection(connectionCallback);
    }
}
