/*
 * Each object holds one Bundle, so subclasses store their fields under keys and travel through
 * intents or parcels as that bundle. The reference is kept, not copied, so writing through
 * getBundle changes the object itself.
 */
package com.telbelia.helpers;

import android.os.Bundle;

/**
 * Base of the request, result and configuration classes: each keeps its data in one Bundle.
 */
public class BundleWrapper {

    private final Bundle bundle;

    /**
     * Wraps a new, empty bundle.
     */
    public BundleWrapper() {
        this(new Bundle());
    }

    /**
     * @param bundle the bundle holding the data, must not be null
     */
    public BundleWrapper(Bundle bundle) {
        // Rejecting null here is what lets every caller of getBundle skip a null check.
        if (bundle == null) throw new IllegalArgumentException(BundleHelper.BUNDLE_MUST_NOT_BE_NULL);
        this.bundle = bundle;
    }

    /**
     * @return the bundle holding the data
     */
    public Bundle getBundle() {
        return bundle;
    }
}
