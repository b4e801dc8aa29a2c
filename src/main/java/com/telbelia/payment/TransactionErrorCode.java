/*
 * Failure reasons for a transaction; UNDEFINED is its only value.
 */
package com.telbelia.payment;

/**
 * Why a transaction failed.
 */
public enum TransactionErrorCode {
    UNDEFINED
}
