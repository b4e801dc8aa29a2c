/*
 * Binding connection for the system bar service. createService takes the bound IBinder, converts
 * it with Stub.asInterface and wraps the result in an InternalSystemBarService.
 */
package com.telbelia.systembar;

import android.os.IBinder;

import com.telbelia.helpers.services.AeviServiceConnection;
import com.telbelia.helpers.services.AeviServiceConnectionCallback;

/**
 * Connection class for launching and binding to {@link com.telbelia.systembar.SystemBarService}
 */
class SystemBarServiceConnection extends AeviServiceConnection<SystemBarService> {

    public SystemBarServiceConnection(AeviServiceConnectionCallback connectionCallback) {
        super(connectionCallback);
    }

    /**
     * Returns the SystemBarService subtype that can be built from the bound interface.
     */
    @Override
    protected SystemBarService createService(IBinder boundService) {
        InternalSystemBarService service = new InternalSystemBarService(ISystemBarService.Stub.asInterface(boundService));
        return service;
    }
}
