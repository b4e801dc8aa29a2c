package com.telbelia.payment;

/**
 * Thrown when trying to set an invalid amount in a request such
 * as a zero or negative amount.
 */
public class InvalidAmountException extends IllegalArgumentException {

    /**
     * It extends IllegalArgumentException, so handlers for that exception also catch this.
     */
    public InvalidAmountException(String description) {
        super(description);
    }

}
