/*
 * Bridges Android's ServiceConnection to an AeviServiceConnectionCallback. When the binder
 * arrives, onServiceConnected asks the subclass's createService to wrap it as T, logs the
 * wrapper's class name and passes the wrapper to the callback. Disconnection does nothing.
 * Subclasses that override onServiceConnected reach the stored callback through
 * getConnectionCallback.
 */
package com.telbelia.helpers.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public abstract class AeviServiceConnection<T extends AeviService> implements ServiceConnection {

    private static final String TAG = AeviServiceConnection.class.getSimpleName();

    private AeviServiceConnectionCallback connectionCallback;

    public AeviServiceConnection(AeviServiceConnectionCallback connectionCallback) {
        // Rejecting null here lets onServiceConnected call the callback without a check.
        if (connectionCallback == null) {
            throw new IllegalArgumentException("connectionCallback must not be null");
        }
        this.connectionCallback = connectionCallback;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // currently nothing
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder boundService) {
        T service = createService(boundService);
        Log.i(TAG, service.getClass().getSimpleName() + " connected");
        connectionCallback.onConnect(service);
    }

    /**
     * Called when the service has been bound. Implementors must create
     * a valid service instance from the given binder.
     */
    protected abstract T createService(IBinder boundService);


    /**
     * The stored callback is raw, so this typed return is an unchecked cast.
     */
    protected AeviServiceConnectionCallback<T> getConnectionCallback() {
        //noinspection unchecked
        return connectionCallback;
    }
}
