/*
 * Three outcomes that a transaction result can report to the caller.
 */
package com.telbelia.payment;

/**
 * The outcome of a transaction.
 */
public enum TransactionStatus {
    CANCELLED,
    APPROVED,
    DECLINED
}
