package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.Version;

import java.math.BigDecimal;

/**
 * Mail Order/Telephone Order Refund Request
 * <p>
 */
public class MoToRefundRequest extends FinancialRequest {

    public static final Version COMPATIBILITY = new Version(2, 1, 0);

    /**
     * Create a MoToRefundRequest instance.
     * <p>
     *
     * @param amount The amount.
     */
    public MoToRefundRequest(BigDecimal amount) {
        // The amount is checked by FinancialRequest.setAmount. Zero, negative or null throws
        // InvalidAmountException.
        super(amount);
    }

    /**
     * Create a MoToRefundRequest instance
     * from the backing request data bundle
     *
     * @param bundle the bundle containing the request data
     */
    private MoToRefundRequest(Bundle bundle) {
        super(bundle);
    }

    /**
     * Create a MoToRefundRequest instance from an intent
     *
     * @param intent The intent containing the request data
     * @return instance filled with the data from the intent
     * @throws com.telbelia.payment.AeviRequestDataMissingException If the MoToRefundRequest intent extra cannot be found
     */
    public static MoToRefundRequest fromIntent(Intent intent) throws AeviRequestDataMissingException {
        // The extra must be stored under this class's full name, as addToIntent writes it. Any
        // other name is not found.
        return new MoToRefundRequest(BundleHelper.bundleFromIntent(intent, MoToRefundRequest.class.getName()));
    }

    /**
     * @inheritDoc
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.MOTO_REFUND;
    }
}
