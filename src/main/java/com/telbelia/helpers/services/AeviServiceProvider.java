package com.telbelia.helpers.services;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base class for all service providers.
 * <p>
 * Extenders have to implement the createIntent() and
 * createConnection() method and provide them with application
 * specific data.
 */
public abstract class AeviServiceProvider<T extends AeviService> implements Closeable {

    /**
     * Prefix for service actions; see getServicesName.
     */
    private static final String SERVICES_PACKAGE_NAME = "com.telbelia.services";
    private static final String TAG = AeviServiceProvider.class.getSimpleName();

    private Context context;
    private Collection<Closeable> connectionCloseTasks;

    /**
     * Creates the service provider. All services build inheriting from this provider
     * need to provide an application context
     *
     * @param context Application context, cannot be null
     */
    public AeviServiceProvider(Context context) {
        this.connectionCloseTasks = new ArrayList<Closeable>();
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        this.context = context;
    }

    /**
     * Connect to the service
     *
     * @param connectionCallback Callback when the connection with the service is established
     */
    public void connect(AeviServiceConnectionCallback<T> connectionCallback) {
        // Checked before binding, so no connection is registered for a null callback.
        if (connectionCallback == null) {
            throw new IllegalArgumentException("connectionCallback must not be null");
        }

        final ServiceConnection serviceConnection = createConnection(connectionCallback);

        Intent connectionIntent = createIntent();
        addExtraDetails(connectionIntent);
        // A service intent must be explicit, so it gets the package of the one service that
        // resolves its action.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(connectionIntent, 0);
        if (services != null && services.size() == 1) {
            connectionIntent.setPackage(services.get(0).serviceInfo.packageName);
        }
        // BIND_AUTO_CREATE starts the remote service if it is not running. The connection is then
        // remembered so close() can unbind it.
        context.bindService(connectionIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Each connect() adds its own unbind task, so one close() releases every binding made
        // through this provider.
        connectionCloseTasks.add(new Closeable() {
            @Override
            public void close() {
                context.unbindService(serviceConnection);
            }
        });
    }

    private void addExtraDetails(Intent connectionIntent) {
        // Lets the remote service see which package is connecting and which SDK version string it
        // was built with.
        connectionIntent.putExtra("ConnectPackageName", context.getPackageName());
        connectionIntent.putExtra("ConnectSdkVersion", "2.3.0");
    }

    /**
     * Creates a new Intent targeting the requested service.
     */
    protected abstract Intent createIntent();

    /**
     * Creates the connection to the given service.
     *
     * @param connectionCallback The callback (probably a wrapper if needed) to call when the
     *                           connection is established
     */
    protected abstract ServiceConnection createConnection(AeviServiceConnectionCallback<T> connectionCallback);

    @Override
    public void close() {
        // An IOException from one task is logged and the remaining tasks still run. The tasks
        // are then dropped, so a later close() does not unbind the same connections again.
        for (Closeable closeTask : connectionCloseTasks) {
            try {
                closeTask.close();
            } catch (IOException e) {
                Log.i(TAG, "failed closing service connection", e);
            }
        }
        connectionCloseTasks.clear();
    }

    /**
     * For example, LedService.class yields "com.telbelia.services.LedService". Only the simple name is
     * used, so same-named classes in different packages map to the same action.
     */
    public static String getServicesName(Class<? extends AeviService> serviceClass) {
        return SERVICES_PACKAGE_NAME + "." + serviceClass.getSimpleName();
    }
}
