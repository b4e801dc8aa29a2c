/*
 * Filter values that tie print data to a receipt's owner.
 */
package com.telbelia.payment;

/**
 * Whose receipt print data is meant for; ALL stands for both.
 */
public enum ReceiptType {
    CUSTOMER,
    MERCHANT,
    ALL
}
