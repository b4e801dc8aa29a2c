package com.telbelia.magstripe;

import com.telbelia.magstripe.internal.wrappers.MagStripeTracksWrapper;

/** Told how a swipe ended: its tracks, or a MagStripeError code. */
interface IMagStripeSwipeCallback {
    void onSuccess(in MagStripeTracksWrapper tracks);
    void onFailure(int errorCode);
}
