/*
 * Filter values that tie print data to a payment outcome.
 */
package com.telbelia.payment;

/**
 * Which payment outcome print data is meant for; ALL stands for both.
 */
public enum PaymentStatus {
    SUCCESS,
    FAILURE,
    ALL
}
