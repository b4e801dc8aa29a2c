/*
 * Connection for the mag-stripe service that delays the connect callback. onServiceConnected wraps
 * the binder, then calls the remote initialize with a stub, and only that stub's onSuccess hands
 * the service to the callback. A RemoteException from the initialize call itself, or an onFailure
 * report, becomes an AeviServiceConnectionException.
 */
package com.telbelia.magstripe;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.telbelia.helpers.services.AeviServiceConnection;
import com.telbelia.helpers.services.AeviServiceConnectionCallback;
import com.telbelia.helpers.services.AeviServiceConnectionException;

class MagStripeServiceConnection extends AeviServiceConnection<MagStripeService> {

    private static final String TAG = MagStripeServiceConnection.class.getSimpleName();

    public MagStripeServiceConnection(AeviServiceConnectionCallback connectionCallback) {
        super(connectionCallback);
    }

    @Override
    protected MagStripeService createService(IBinder boundService) {
        return new InternalMagStripeService(IMagStripeService.Stub.asInterface(boundService));
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder boundService) {
        // The cast holds because createService returns an InternalMagStripeService.
        // super.onServiceConnected is not called, since it would notify the callback before
        // initialization.
        InternalMagStripeService service = (InternalMagStripeService) createService(boundService);
        Log.i(TAG, service.getClass().getSimpleName() + " connected");

        try {
            // The callback comes from the base class getter because the field there is private.
            initializeRemoteService(service, getConnectionCallback());
        } catch (RemoteException e) {
            throw new AeviServiceConnectionException("Initialization of the service failed", e);
        }
    }

    private void initializeRemoteService(final InternalMagStripeService service, final AeviServiceConnectionCallback callback) throws RemoteException {
        // the connection callback is only notified once the remote service reports a successful initialization
        service.getInternalService().initialize(new IInitializeCallback.Stub() {

            // The remote side invokes this through the stub, so onConnect may run on a binder
            // thread instead of the thread that received onServiceConnected.
            @Override
            public void onSuccess() throws RemoteException {
                callback.onConnect(service);
            }

            @Override
            public void onFailure() throws RemoteException {
                // The callback is not notified; the failure is thrown as when initialize fails.
                throw new AeviServiceConnectionException("Initialization of the service failed", null);
            }
        });
    }

}
