package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.Version;

import java.math.BigDecimal;

/**
 * Request information necessary for the pre-authorisation to be processed.
 */
public class PreAuthorisationRequest extends FinancialRequest {

    /** Supported version of the PreAuthorisationRequest class */
    public static final Version COMPATIBILITY = new Version(2, 1, 0);

    /**
     * Hidden constructor that applies only enums to the base transaction bundle.
     *
     * @param transactionBundle The base transaction bundle.
     */
    private PreAuthorisationRequest(Bundle transactionBundle) {
        // Used only by fromIntent, to wrap a bundle received through an intent.
        super(transactionBundle);
    }

    /**
     * Create a pre-authorisation request with the given amount.
     */
    public PreAuthorisationRequest(BigDecimal amount) {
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
    public static PreAuthorisationRequest fromIntent(Intent intent)
            throws AeviRequestDataMissingException {
        return new PreAuthorisationRequest(
                BundleHelper.bundleFromIntent(intent, PreAuthorisationRequest.class.getName()));
    }

    /**
     * The Transaction Type of this Request.
     * @return The Transaction Type.
     */
    @Override
    public TransactionType getTransactionType() {
        // Fixed regardless of bundle contents, so a bundle read by fromIntent cannot change the
        // type.
        return TransactionType.PRE_AUTHORISATION;
    }

}
