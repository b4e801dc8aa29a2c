package com.telbelia.systembar;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * Service for interacting with the system bar.
 */
public class SystemBarService implements AeviService {

    private static final String TAG = SystemBarService.class.getSimpleName();

    private static final String DISABLE_RESTORE_ON_ACTIVITY_START = "disable_restart";
    private static final String SERVICE_NAME = AeviServiceProvider.getServicesName(SystemBarService.class);

    /**
     * Must be set through setInternalService before any setter below is called.
     */
    private ISystemBarService systemBarService;

    /**
     * Instances come from the service connection, which supplies the internal service.
     */
    protected SystemBarService() {
    }

    /**
     * Setup the instance with an internal service
     * @param internalService internal service to set.
     */
    protected void setInternalService(ISystemBarService internalService) {
        this.systemBarService = internalService;
    }

    /**
     * Set the home button visibility in the navigation bar of the device's system bar.
     * @param visible {@code true} if the button should be visible, and {@code false} is the buttons should stay hidden
     */
    public void setHomeButtonVisibility(boolean visible) {
        Log.i(TAG, "Sending setting visibility of home button to " + visible);
        // RemoteException is logged and swallowed here and in the other setters, so callers get no
        // signal that a visibility change failed.
        try {
            systemBarService.setHomeButtonVisibility(visible);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed setting the home button visibility", e);
        }
    }

    /**
     * Set the back button visibility in the navigation bar of the device's system bar.
     * @param visible {@code true} if the button should be visible, and {@code false} is the buttons should stay hidden
     */
    public void setBackButtonVisibility(boolean visible) {
        Log.i(TAG, "Sending setting visibility of back button to " + visible);
        try {
            systemBarService.setBackButtonVisibility(visible);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed setting the back button visibility", e);
        }
    }

    /**
     * Set the recent apps button visibility in the navigation bar of the device's system bar.
     * @param visible {@code true} if the button should be visible, and {@code false} is the buttons should stay hidden
     */
    public void setRecentAppsButtonVisibility(boolean visible) {
        Log.i(TAG, "Sending setting visibility of recent apps button to " + visible);
        try {
            systemBarService.setRecentAppsButtonVisibility(visible);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed setting the recent apps button visibility", e);
        }
    }

    /**
     * Create intent for this service.
     * @return intent for this service.
     */
    public static Intent createIntent() {
        // The action is the service name that AeviServiceProvider derives from this class.
        return new Intent(SERVICE_NAME);
    }

    /**
     * Disable the restore on the main activity of this app. Will insert a mapping with "disable_restart" => Boolean
     * @param savedInstanceState bundle to use, or create a new one if null.
     * @return the save instance state bundle
     */
    public static Bundle disableRestore(Bundle savedInstanceState) {
        // A null bundle is replaced so the flag is always recorded; callers must use the returned
        // bundle, not their original reference.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        // Existing entries in the bundle are kept; only this key is set.
        savedInstanceState.putBoolean(DISABLE_RESTORE_ON_ACTIVITY_START, true);
        return savedInstanceState;
    }
}
