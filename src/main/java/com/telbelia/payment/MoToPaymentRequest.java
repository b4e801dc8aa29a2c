package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.Version;

import java.math.BigDecimal;

/**
 * Mail Order/Telephone Order Payment Request
 * <p>
 */
public class MoToPaymentRequest extends FinancialRequest {

    public static final Version COMPATIBILITY = new Version(2, 1, 0);

    /**
     * This enum is separate from the superclass options, and its key is used only by this class.
     */
    private enum RequestOption {
        MOTO_REQUEST_TYPE
    }

    /**
     * Create a MoToPaymentRequest instance.
     * <p>
     *
     * @param amount The amount.
     */
    public MoToPaymentRequest(BigDecimal amount) {
        super(amount);
    }

    /**
     * Create a MoToPaymentRequest instance
     * from the backing request data bundle
     *
     * @param bundle the bundle containing the request data
     */
    private MoToPaymentRequest(Bundle bundle) {
        super(bundle);
    }

    /**
     * Set the MoToRequestType for the PaymentRequest.
     *
     * @param type The MOTO request type to use
     * @return for chaining
     */
    public MoToPaymentRequest setMoToRequestType(MoToRequestType type) {
        // Null is rejected, so a stored type is always the string form of a real constant.
        if(type == null) {
            throw new IllegalArgumentException("The MoToRequestType cannot be set to null");
        }
        // The type is stored with toString and read back with valueOf. The two match only while
        // toString returns the constant name.
        BundleHelper.putString(getBundle(), RequestOption.MOTO_REQUEST_TYPE, type.toString());
        return this;
    }

    /**
     * Get the MoToRequestType for the request. Returns MoToRequestType.NONE if not specified.
     *
     * @return The MoToRequestType
     */
    public MoToRequestType getMoToRequestType() {
        String type = BundleHelper.getString(getBundle(), RequestOption.MOTO_REQUEST_TYPE);
        // An absent or empty value reads as NONE rather than null.
        if (type == null || type.isEmpty()) {
            return MoToRequestType.NONE;
        }
        // valueOf throws IllegalArgumentException if the stored string names no constant.
        return MoToRequestType.valueOf(type);
    }

    /**
     * @inheritDoc
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.MOTO_PAYMENT;
    }

    /**
     * Create a MoToPaymentRequest instance from an intent
     *
     * @param intent The intent containing the request data
     * @return instance filled with the data from the intent
     * @throws AeviRequestDataMissingException If the MoToPaymentRequest intent extra cannot be found
     */
    public static MoToPaymentRequest fromIntent(Intent intent) throws AeviRequestDataMissingException {
        // The extra must be stored under this class's full name, as addToIntent writes it. Any
        // other name is not found.
        return new MoToPaymentRequest(BundleHelper.bundleFromIntent(intent, MoToPaymentRequest.class.getName()));
    }

}
