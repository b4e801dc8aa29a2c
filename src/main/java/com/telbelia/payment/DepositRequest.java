package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.Version;

import java.math.BigDecimal;

/**
 * Deposit request used to deposit funds into an Account
 * <p>
 */
public class DepositRequest extends FinancialRequest {

    public static final Version COMPATIBILITY = new Version(2, 1, 0);

    /**
     * Create a deposit request instance.
     * <p>
     *
     * @param amount The amount to deposit.
     */
    public DepositRequest(BigDecimal amount) {
        // The amount is checked by FinancialRequest.setAmount. Zero, negative or null throws
        // InvalidAmountException.
        super(amount);
    }

    /**
     * Create a deposit request instance
     * from the backing request data bundle
     *
     * @param bundle the bundle containing the request data
     */
    private DepositRequest(Bundle bundle) {
        super(bundle);
    }

    /**
     * Create a deposit request instance from an intent
     *
     * @param intent The intent containing the request data
     * @return instance filled with the data from the intent
     * @throws com.telbelia.payment.AeviRequestDataMissingException If the deposit request intent extra cannot be found
     */
    public static DepositRequest fromIntent(Intent intent)
            throws AeviRequestDataMissingException {
        // The extra must be stored under this class's full name, as addToIntent writes it. Any
        // other name is not found.
        return new DepositRequest(BundleHelper.bundleFromIntent(intent, DepositRequest.class.getName()));
    }

    /**
     * @inheritDoc
     */
    @Override
    public TransactionType getTransactionType() {
        return TransactionType.DEPOSIT;
    }
}
