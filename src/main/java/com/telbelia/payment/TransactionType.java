/*
 * Kinds of transaction a request can ask for, from plain payments and refunds to tokens.
 */
package com.telbelia.payment;

/**
 * The kind of transaction that a request asks for.
 */
public enum TransactionType {
    PAYMENT,
    REFUND,
    MOTO_PAYMENT,
    MOTO_REFUND,
    REVERSAL,
    PRE_AUTHORISATION,
    COMPLETION,
    DEPOSIT,
    TOKEN
}
