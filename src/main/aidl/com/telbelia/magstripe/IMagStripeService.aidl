package com.telbelia.magstripe;

import com.telbelia.magstripe.IInitializeCallback;
import com.telbelia.magstripe.IMagStripeSwipeCallback;

/** The terminal's mag stripe reader service. */
interface IMagStripeService {
    void initialize(IInitializeCallback callback);
    void swipe(IMagStripeSwipeCallback callback);
    void cancel();
}
