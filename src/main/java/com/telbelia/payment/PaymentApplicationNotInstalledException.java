package com.telbelia.payment;

/**
 * Runtime exception type indicating the Payment Application is not installed.
 */
public class PaymentApplicationNotInstalledException extends RuntimeException {
    /**
     * Create an instance of the PaymentApplicationNotInstalledException to be thrown.
     *
     * @param message The message.
     * @param cause The cause.
     */
    public PaymentApplicationNotInstalledException(String message, Throwable cause) {
        // Unchecked, so callers are not forced to catch it. The cause keeps the original failure
        // available for diagnosis.
        super(message, cause);
    }

    /**
     * Create an instance of the PaymentApplicationNotInstalledException to be thrown.
     */
    public PaymentApplicationNotInstalledException() {
        super();
    }
}
