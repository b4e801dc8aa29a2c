package com.telbelia.status;

/**
 * ServiceStateHelper reports a missing or duplicated provider as UNAVAILABLE.
 */
public enum ServiceState {

    /** Service/payment application is installed but cannot be used due to some insufficient permission */
    NO_PERMISSION,

    /** Service/payment application is not installed */
    NOT_INSTALLED,

    /** Service/payment application is not available to use*/
    UNAVAILABLE,

    /** Service/payment application is available to use */
    AVAILABLE
}
