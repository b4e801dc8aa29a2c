package com.telbelia.payment;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.BundleWrapper;

/**
 * Contains details of a transaction reference code.
 */
public class TransactionReferenceCode extends BundleWrapper {

    /**
     * Keys for the name and value inside this code's own bundle.
     */
    private enum TransactionCodeOption {

        NAME, //  string
        VALUE, //  String

    }

    /**
     * Hidden constructor.
     *
     * @param name  The identifier of the code.
     * @param value The value of the code.
     */
    protected TransactionReferenceCode(String name, String value) {
        // The name is required because TransactionReferences looks codes up and rebuilds bundles
        // by name. The value may be null.
        if (name == null) {
            throw new IllegalArgumentException("name must not be null");
        }
        BundleHelper.putString(getBundle(), TransactionCodeOption.NAME, name);
        BundleHelper.putString(getBundle(), TransactionCodeOption.VALUE, value);
    }

    /**
     * The code identifier.
     *
     * @return The code.
     */
    public String getName() {
        return BundleHelper.getString(getBundle(), TransactionCodeOption.NAME);
    }

    /**
     * The code value.
     *
     * @return The code.
     */
    public String getValue() {
        return BundleHelper.getString(getBundle(), TransactionCodeOption.VALUE);
    }

}
