/*
 * Client wrapper over the remote IMagStripeService proxy. swipe registers a callback stub with the
 * remote side. Each result the remote delivers is re-posted to the Handler created with this
 * object, so OnSwipeCallback runs on that handler's thread rather than the thread that delivered
 * the result. cancel forwards directly. A RemoteException from either call is logged and rethrown
 * as the unchecked AeviServiceConnectionException.
 */
package com.telbelia.magstripe;

import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.telbelia.helpers.Version;
import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceConnectionException;
import com.telbelia.helpers.services.AeviServiceProvider;
import com.telbelia.magstripe.internal.wrappers.MagStripeTracksWrapper;

public class MagStripeService implements AeviService {

    private static final String TAG = MagStripeService.class.getSimpleName();
    public static final Version COMPATIBILITY = new Version(2, 0, 0);
    private static final String SERVICE_NAME = AeviServiceProvider.getServicesName(MagStripeService.class);

    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so that thread
     * must have a Looper, and swipe results are delivered there.
     */
    private Handler handler = new Handler();
    private IMagStripeService internalService;

    MagStripeService(IMagStripeService service) {
        // Null is rejected so every later call can use internalService without a check.
        if (service == null) {
            throw new IllegalArgumentException("internal service must not be null");
        }
        this.internalService = service;
    }

    /**
     * Starts a swipe operation.
     *
     * @param callback the actions triggered when the swipe action ends. See
     *                 {@link OnSwipeCallback} for details.
     */
    public void swipe(final OnSwipeCallback callback) {
        try {
            internalService.swipe(new IMagStripeSwipeCallback.Stub() {

                @Override
                public void onSuccess(final MagStripeTracksWrapper tracks) throws RemoteException {
                    // Posting hands the tracks over to the handler's thread; the
                    // MagStripeTracksWrapper is given where OnSwipeCallback expects
                    // MagStripeTracks.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(tracks);
                        }
                    });
                }

                @Override
                public void onFailure(final int errorcode) throws RemoteException {
                    // The error code is passed through as received, without checking it against
                    // the MagStripeError values.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(errorcode);
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            Log.e(TAG, "Failed reading information from a swipe action", e);
            throw new AeviServiceConnectionException("Could not connect to the Aevi Service", e);
        }
    }

    /**
     * Terminates the currently running swipe action, if it was started.
     */
    public void cancel() {
        try {
            // Stops the swipe on the remote side only; a result already posted to the handler
            // still reaches the callback.
            internalService.cancel();
        } catch (RemoteException e) {
            Log.e(TAG, "Failed canceling a swipe action", e);
            throw new AeviServiceConnectionException("Could not connect to the Aevi Service", e);
        }
    }

    public static Intent createIntent() {
        return new Intent(SERVICE_NAME);
    }

    /**
     * Exposed so the connection can call initialize on the proxy before handing this service out.
     */
    protected IMagStripeService getInternalService() {
        return internalService;
    }

}
