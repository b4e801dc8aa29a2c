package com.telbelia.helpers;

/**
 * A reason why an API can't be used; an API with no status is usable.
 */
public enum ApiStatus {

    /** The installed counterpart does not support the API */
    INCOMPATIBLE,

    /** The API is switched off, e.g. while the payment application runs in integrated mode */
    DISABLED
}
