package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;

/**
 * Used to notify the payment solution that the order has been completed.
 * <p>
 */
public class CompletionRequest extends AeviRequest {

    /**
     * Request options
     */
    private enum RequestOption {
        /**
         * This key is used directly as the enum's string form in the bundle.
         */
        REFERENCE_NUMBERS
    }

    /**
     * Create a CompletionRequest instance.
     * <p>
     *
     * @param transactionReferences Reference numbers for the original transaction to be completed
     */
    public CompletionRequest(TransactionReferences transactionReferences) {
        // The references are required and can only be set here, because the setter is private and
        // they cannot be replaced after construction.
        if (transactionReferences == null) {
            throw new IllegalArgumentException("transactionReferences must not be null");
        }
        setTransactionReferences(transactionReferences);
    }

    /**
     * Create a completion request instance
     * from the backing request data bundle
     *
     * @param bundle the bundle containing the request data
     */
    private CompletionRequest(Bundle bundle) {
        super(bundle);
    }

    /**
     * Create a completion request instance from an intent
     *
     * @param intent The intent containing the request data
     * @return instance filled with the data from the intent
     * @throws com.telbelia.payment.AeviRequestDataMissingException If the completion request intent extra cannot be found
     */
    public static CompletionRequest fromIntent(Intent intent)
            throws AeviRequestDataMissingException {
        // The extra must be stored under this class's full name, as addToIntent writes it. Any
        // other name is not found.
        return new CompletionRequest(BundleHelper.bundleFromIntent(intent, CompletionRequest.class.getName()));
    }

    /**
     * @inheritDoc
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.COMPLETION;
    }

    /**
     * Get the reference numbers for the original transaction.
     *
     * @return The original transaction's reference numbers
     */
    public TransactionReferences getTransactionReferences() {
        // The stored value is the references' own bundle, put there by setTransactionReferences.
        Bundle referenceBundle = getBundle().getBundle(RequestOption.REFERENCE_NUMBERS.toString());
        return TransactionReferences.fromBundle(referenceBundle);
    }

    /**
     * Set the reference numbers for the original transaction.
     *
     * @param transactionReferences The original transaction's reference numbers
     * @return for chaining
     * @throws IllegalArgumentException if the transactionReferences is null
     */
    private CompletionRequest setTransactionReferences(TransactionReferences transactionReferences) {
        if (transactionReferences == null) {
            throw new IllegalArgumentException("transactionReferences must not be null");
        }
        // This stores the references' bundle itself, under the REFERENCE_NUMBERS key.
        getBundle().putBundle(RequestOption.REFERENCE_NUMBERS.toString(), transactionReferences.getBundle());
        return this;
    }

}
