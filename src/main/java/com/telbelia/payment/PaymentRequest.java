package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.Version;

import java.math.BigDecimal;

/**
 * Request information necessary for the payment to be processed.
 */
public class PaymentRequest extends FinancialRequest {

    /** Supported version of the PaymentRequest class */
    public static final Version COMPATIBILITY = new Version(2, 1, 0);

    /**
     * Defines all supported options when building an PaymentRequest.
     */
    private enum RequestOption {

        /**
         * Optional additions to the base amount. getTotalAmount adds both to it.
         */
        TIP_AMOUNT,     //  BigDecimal(Serializable)
        CASH_OUT_AMOUNT //  BigDecimal(Serializable)

    }

    /**
     * Hidden constructor that applies only enums to the base transaction bundle.
     *
     * @param transactionBundle The base transaction bundle.
     */
    private PaymentRequest(Bundle transactionBundle) {
        // Used only by fromIntent, to wrap a bundle received through an intent.
        super(transactionBundle);
    }

    /**
     * Create a payment request with the given amount.
     */
    public PaymentRequest(BigDecimal amount) {
        super(amount);
    }

    /**
     * Extract the request from the intent.
     *
     * @param intent The intent.
     *
     * @return An instance of the request object.
     */
    public static PaymentRequest fromIntent(Intent intent)
            throws AeviRequestDataMissingException {
        return new PaymentRequest(
                BundleHelper.bundleFromIntent(intent, PaymentRequest.class.getName()));
    }

    /**
     * The Transaction Type of this Request.
     * @return The Transaction Type.
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.PAYMENT;
    }

    /**
     * The tip amount of this financial request.
     *
     * @return The tip amount.
     */
    public BigDecimal getTipAmount() {
        return BundleHelper.getAmount(getBundle(), RequestOption.TIP_AMOUNT);
    }

    /**
     * Sets the optional tip amount of this financial request.
     *
     * @param amount The tip amount, should not be null.
     */
    public PaymentRequest setTipAmount(BigDecimal amount) {
        // Null is rejected outright. Zero is accepted, because only values below zero fail.
        if (amount == null) {
            throw new IllegalArgumentException("Amount may not be null.");
        }
        // The comparison goes through double: -0.01 is rejected, while 0.00 passes.
        if (amount.doubleValue() < 0.0) {
            throw new InvalidAmountException("Amount must be a positive number.");
        }
        BundleHelper.putAmount(getBundle(), RequestOption.TIP_AMOUNT, amount);
        return this;
    }

    /**
     * The cash out amount of this financial request.
     *
     * @return The cash out amount.
     */
    public BigDecimal getCashOutAmount() {
        return BundleHelper.getAmount(getBundle(), RequestOption.CASH_OUT_AMOUNT);
    }

    /**
     * Sets the cash out amount of this financial request.
     *
     * @param amount The cash out amount.
     */
    public PaymentRequest setCashOutAmount(BigDecimal amount) {
        if (amount == null) {
            throw new IllegalArgumentException("Amount may not be null.");
        }
        // Same rules as the tip: null throws IllegalArgumentException and negatives throw
        // InvalidAmountException.
        if (amount.doubleValue() < 0.0) {
            throw new InvalidAmountException("Amount must be a positive number.");
        }
        BundleHelper.putAmount(getBundle(), RequestOption.CASH_OUT_AMOUNT, amount);
        return this;
    }

    /**
     * The total amount of the payment. The sum of amount + tipAmount + cashoutAmount
     * @return the cumulative total amount.
     */
    public BigDecimal getTotalAmount() {
        // Example: amount 10.00, tip 1.50 and cash out 20.00 give 31.50. BigDecimal.add throws
        // NullPointerException if any part is null.
        return getAmount().add(getTipAmount()).add(getCashOutAmount());
    }
}
