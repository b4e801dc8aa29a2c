package com.telbelia.payment;

/**
 * Thrown when a certain data field inside an {@link AeviRequest},
 * such as print data, is requested but not available. For example
 * in {@link AeviRequest#getPrintPayloadForHeader(ReceiptType, PaymentStatus)}.
 */
public class AeviRequestDataMissingException extends RuntimeException {

    /**
     * Unchecked, so callers of the print getters are not forced to catch it.
     */
    public AeviRequestDataMissingException(String description, Throwable cause) {
        super(description, cause);
    }

    public AeviRequestDataMissingException(String description) {
        super(description);
    }

}
