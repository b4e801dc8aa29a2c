/*
 * Values for the kind of card used: UNDEFINED or CREDIT.
 */
package com.telbelia.payment;

/**
 * A kind of card that a payment may be made with.
 */
public enum CardType {
    UNDEFINED,
    CREDIT
}
