/*
 * Two states the payment application can report: AVAILABLE or BUSY.
 */
package com.telbelia.payment;

/**
 * The state of the payment application.
 */
public enum ApplicationState {
    AVAILABLE,
    BUSY
}
