package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.Version;

import java.math.BigDecimal;

/**
 * This class will be used to request a payment application to perform a tokenisation of a card.
 */
public class TokenRequest extends FinancialRequest {

    /** Supported version of the TokenRequest class */
    public static final Version COMPATIBILITY = new Version(2, 3, 0);

    /**
     * Hidden constructor that applies only enums to the base transaction bundle.
     *
     * @param transactionBundle The base transaction bundle.
     */
    private TokenRequest(Bundle transactionBundle) {
        // Used only by fromIntent, to wrap a bundle received through an intent.
        super(transactionBundle);
    }

    /**
     * Create a Token request with the given amount.
     */
    public TokenRequest(BigDecimal amount) {
        // Token requests carry an amount as well, because they extend FinancialRequest.
        super(amount);
    }

    /**
     * Extract the request from the intent.
     *
     * @param intent The intent.
     * @return An instance of the request object.
     */
    public static TokenRequest fromIntent(Intent intent) throws AeviRequestDataMissingException {
        return new TokenRequest(BundleHelper.bundleFromIntent(intent, TokenRequest.class.getName()));
    }

    /**
     * The Transaction Type of this Request.
     *
     * @return The Transaction Type.
     */
    @Override
    public TransactionType getTransactionType() {
        // Fixed regardless of bundle contents, so a bundle read by fromIntent cannot change the
        // type.
        return TransactionType.TOKEN;
    }

}
