package com.telbelia.magstripe;

/**
 * MagStripeService posts both methods through its Handler, so they run on the Looper thread that
 * created the service.
 */
public interface OnSwipeCallback {

    /**
     * The success event has occurred
     *
     * @param data the tracks read from the card
     */
    void onSuccess(MagStripeTracks data);

    /**
     * The failure event has occurred
     *
     * @param error one of the {@link MagStripeError} codes
     */
    void onFailure(int error);
}
