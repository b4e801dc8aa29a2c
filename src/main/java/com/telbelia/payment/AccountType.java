/*
 * Offers UNDEFINED and SAVINGS as the values a payment's account can take.
 */
package com.telbelia.payment;

/**
 * An account that a payment may be taken from.
 */
public enum AccountType {
    UNDEFINED,
    SAVINGS
}
