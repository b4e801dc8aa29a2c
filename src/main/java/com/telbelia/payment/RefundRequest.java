package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.Version;

import java.math.BigDecimal;

/**
 * Request information necessary for a refund to be processed.
 */
public class RefundRequest extends FinancialRequest {

    /** Supported version of the RefundRequest class */
    public static final Version COMPATIBILITY = new Version(2, 1, 0);

    /**
     * Hidden constructor that applies only enums to the base transaction bundle.
     *
     * @param transactionBundle The base transaction bundle.
     */
    private RefundRequest(Bundle transactionBundle) {
        // Used only by fromIntent, to wrap a bundle received through an intent.
        super(transactionBundle);
    }

    /**
     * Create a refund request with the given amount.
     *
     * @param amount The refund amount.
     */
    public RefundRequest(BigDecimal amount) {
        // Amount handling is left entirely to FinancialRequest.
        super(amount);
    }

    /**
     * Extract the request from the intent.
     *
     * @param intent The intent.
     *
     * @return An instance of the request object.
     */
    public static RefundRequest fromIntent(Intent intent)
            throws AeviRequestDataMissingException {
        return new RefundRequest(
                BundleHelper.bundleFromIntent(intent, RefundRequest.class.getName()));
    }

    /**
     * The Transaction Type of this Request.
     * @return The Transaction Type.
     */
    @Override
    public TransactionType getTransactionType() {
        // Fixed regardless of bundle contents, so a bundle read by fromIntent cannot change the
        // type.
        return TransactionType.REFUND;
    }

}
