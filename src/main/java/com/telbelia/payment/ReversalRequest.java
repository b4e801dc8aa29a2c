package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.Version;

/**
 * This class will be used to request a payment application to perform a payment reversal operation, which will attempt to cancel a payment
 * using its available transaction references.
 */
public class ReversalRequest extends AeviRequest {

    /** Supported version of the ReversalRequest class */
    public static final Version COMPATIBILITY = new Version(2, 1, 0);

    /**
     * A single key holding the references as a nested bundle. No default is applied.
     */
    private enum RequestOption {
        REFERENCE_NUMBERS, // bundle / no default
    }

    /**
     * Hidden constructor that applies only enums to the base transaction bundle.
     *
     * @param transactionBundle The base transaction bundle.
     */
    private ReversalRequest(Bundle transactionBundle) {
        // Unlike the public constructor, this path has no null check. A bundle without references
        // gives an empty collection from getTransactionReferences.
        super(transactionBundle);
    }

    /**
     * Create a Reversal request with the given transactionReferenceCodes collection.
     *
     * @param transactionReferences The transaction reference codes
     */
    public ReversalRequest(TransactionReferences transactionReferences) {
        // A reversal needs references. Rejecting null here means every locally built request
        // carries the nested bundle.
        if (transactionReferences == null) {
            throw new IllegalArgumentException("transactionReferences must not be null");
        }
        // The setter is private, so the references cannot be changed after construction.
        setTransactionReferences(transactionReferences);
    }

    /**
     * Extract the request from the intent.
     *
     * @param intent The intent.
     *
     * @return An instance of the request object.
     */
    public static ReversalRequest fromIntent(Intent intent) throws AeviRequestDataMissingException {
        return new ReversalRequest(BundleHelper.bundleFromIntent(intent, ReversalRequest.class.getName()));
    }

    /**
     * The Transaction Type of this Request.
     *
     * @return The Transaction Type.
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.REVERSAL;
    }

    /**
     * This collection contains references that will be used to reverse the payment. Some must be present.
     *
     * @return The code.
     */
    public TransactionReferences getTransactionReferences() {
        // A missing key gives null here, which fromBundle turns into an empty collection rather
        // than null.
        Bundle referenceBundle = getBundle().getBundle(RequestOption.REFERENCE_NUMBERS.toString());
        return TransactionReferences.fromBundle(referenceBundle);
    }

    /**
     * This collection contains references that will be used to reverse the payment. Some must be present.
     *
     * @param transactionReferences The code.
     */
    private ReversalRequest setTransactionReferences(TransactionReferences transactionReferences) {
        if (transactionReferences == null) {
            throw new IllegalArgumentException("transactionReferences must not be null");
        }
        // Stores a bundle newly built from the codes. Entries with blank names or values are
        // dropped when read back.
        getBundle().putBundle(RequestOption.REFERENCE_NUMBERS.toString(), transactionReferences.getBundle());
        return this;
    }
}
