package com.telbelia.payment;

import android.os.Bundle;

import com.telbelia.helpers.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class will be used as a collection of references that will be used to reverse the payment. Some must be present.
 */
public final class TransactionReferences {

    /**
     * Filled only by fromBundle from bundle keys, so names here are unique and non-blank.
     */
    private List<TransactionReferenceCode> transactionReferenceCodes = new ArrayList<>();

    /**
     * Instantiates a new Transaction reference codes.
     */
    private TransactionReferences() {
    }

    /**
     * This collection contains references that will be used to reverse the payment. Some must be present.
     *
     * @return The code.
     */
    public TransactionReferenceCode[] getTransactionCodes() {
        // Returns a new array, so callers cannot add to or remove from the internal list through
        // it.
        return transactionReferenceCodes.toArray(new TransactionReferenceCode[transactionReferenceCodes.size()]);
    }

    /**
     * Return the first TransactionReferenceCode matching the given name in the collection
     *
     * @param key the name of the code in the collection
     * @return the first matching code found, or null otherwise
     */
    public TransactionReferenceCode getTransactionReferenceCode(String key) {
        for (TransactionReferenceCode code : transactionReferenceCodes) {
            // getName is non-null for every stored code. A null key matches nothing, and the
            // method then returns null.
            if (code.getName().equals(key)) {
                return code;
            }
        }
        return null;
    }

    /**
     * Create an instance using a bundle, empty instance if the bundle is null or empty.
     *
     * @param bundle the bundle to get the instance from
     * @return an instance of this class
     */
    public static TransactionReferences fromBundle(Bundle bundle) {
        TransactionReferences reference = new TransactionReferences();
        // A null bundle yields an empty collection, never null.
        if (null == bundle) {
            return reference;
        }
        for (String name : bundle.keySet()) {
            String value = bundle.getString(name);
            // Blank names, blank values and non-string values are dropped, so a round trip through
            // getBundle can lose entries.
            if (StringUtils.isNotBlank(value) && StringUtils.isNotBlank(name)) {
                reference.transactionReferenceCodes.add(new TransactionReferenceCode(name, value));
            }
        }
        return reference;
    }

    /**
     * Returns this instance as a bundle
     *
     * @return the bundle data
     */
    public Bundle getBundle() {
        // Builds a new bundle on each call, so changing it does not change this instance.
        Bundle bundle = new Bundle();
        for (TransactionReferenceCode transactionCode : transactionReferenceCodes) {
            bundle.putString(transactionCode.getName(), transactionCode.getValue());
        }
        return bundle;
    }

}
