/*
 * Connection for the LED service. The base class calls createService, which turns the binder into
 * an ILedService proxy and wraps it in InternalLedService for the callback.
 */
package com.telbelia.led;

import android.os.IBinder;

import com.telbelia.helpers.services.AeviServiceConnection;
import com.telbelia.helpers.services.AeviServiceConnectionCallback;

class LedServiceConnection extends AeviServiceConnection<LedService> {

    public LedServiceConnection(AeviServiceConnectionCallback connectionCallback) {
        super(connectionCallback);
    }

    @Override
    protected LedService createService(IBinder boundService) {
        return new InternalLedService(ILedService.Stub.asInterface(boundService));
    }
}
