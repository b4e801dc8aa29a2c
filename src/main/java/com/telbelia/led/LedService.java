package com.telbelia.led;

import android.app.Notification;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.telbelia.helpers.Version;
import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceConnectionException;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * Client-side facade over ILedService. Every remote failure surfaces as an unchecked
 * AeviServiceConnectionException.
 */
public class LedService implements AeviService {

    private static final String TAG = LedService.class.getSimpleName();
    public static final Version COMPATIBILITY = new Version(2, 1, 0);
    /**
     * Resolves to "com.telbelia.services.LedService", the intent action used to bind.
     */
    private static final String SERVICE_NAME = AeviServiceProvider.getServicesName(LedService.class);

    /**
     * Unset after construction. setInternalService must run before any other method is called.
     */
    private ILedService service;

    protected LedService() {
    }

    /**
     * Cancels the current LED notification.
     */
    public void cancel() {
        // Calls go straight to the remote service on the caller's thread.
        try {
            service.cancel();
        } catch (RemoteException e) {
            Log.e(TAG, "Failed canceling a notification", e);
            throw new AeviServiceConnectionException("Could not connect to the Aevi Service", e);
        }
    }

    /**
     * Activates the LED's for the given notification.
     *
     * @param notification The notification to show
     * @deprecated
     */
    @Deprecated
    public void enable(Notification notification) {
        try {
            service.notify(notification);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to start a notification", e);
            throw new AeviServiceConnectionException("Could not connect to the Aevi Service", e);
        }
    }

    /**
     * Activates the specified colour for LED on the device
     *
     * @param color A colour value in the form 0xAARRGGBB
     */
    public void setLedColour(int color) {
        try {
            service.setLedColour(color);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to start setLedColour", e);
            throw new AeviServiceConnectionException("Could not connect to the Aevi Service", e);
        }
    }

    /**
     * Setup a timed sequence of colours.
     * Duration of each phase is specified in milliseconds.
     *
     * @param ledPhase Array of phases, each with a colour and a duration
     * @param params   for how the sequence of colours should repeat, if at all, or if these
     *                 colours should be kept when the animation stops
     */
    public void setLedSequence(LedPhase[] ledPhase, LedSequenceParams params) {
        try {
            // The phases and params travel as Parcelables, so each LedPhase is written colour then
            // duration.
            service.setLedSequence(ledPhase, params);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to start setLedSequence", e);
            throw new AeviServiceConnectionException("Could not connect to the Aevi Service", e);
        }
    }

    protected void setInternalService(ILedService service) {
        this.service = service;
    }

    public static Intent createIntent() {
        // Action-only intent; the target service is resolved by this action string.
        return new Intent(SERVICE_NAME);
    }

}
