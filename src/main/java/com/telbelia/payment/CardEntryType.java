/*
 * Values for how a card is read: UNDEFINED or CHIP.
 */
package com.telbelia.payment;

/**
 * A way in which a card may be read.
 */
public enum CardEntryType {
    UNDEFINED,
    CHIP
}
