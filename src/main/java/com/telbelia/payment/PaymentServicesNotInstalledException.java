package com.telbelia.payment;

import com.telbelia.helpers.services.AeviServiceException;

/**
 * The Payment Services are required for this Payment Library to work.
 *
 * They provide services to this library and therefore no client calls can be
 * made without them.
 */
public class PaymentServicesNotInstalledException extends AeviServiceException {

    /**
     * Constructor for the Payment Services exception.
     *
     * @param message the message of the exception
     */
    public PaymentServicesNotInstalledException(String message) {
        // Takes only a message. There is no cause constructor, so an underlying failure is not
        // chained.
        super(message);
    }

}
