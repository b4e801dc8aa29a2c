package com.telbelia.payment;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.BundleWrapper;
import com.telbelia.helpers.StringUtils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Contains information about the <b>current</b> payment application configuration.<br>
 * Can be used to check which transaction types and currencies are supported, and what version of the payment
 * application is running
 */
public class PaymentConfiguration extends BundleWrapper {

    private static final String TAG = PaymentConfiguration.class.getSimpleName();

    public static final Uri PROVIDER_URI = Uri.parse("content://com.telbelia.provider.paymentconfiguration");

    /**
     * Constant names double as bundle keys. getDefaultCurrency reads its key through toString(),
     * which for these constants is the enum name.
     */
    protected enum ConfigurationOptions {
        VENDOR,
        VERSION,
        SUPPORTED_CURRENCIES,
        DEFAULT_CURRENCY,
        MERCHANT_IDS,
        SUPPORTED_TRANSACTIONS,
        APPLICATION_STATE
    }

    protected PaymentConfiguration() {
    }

    protected PaymentConfiguration(Bundle bundle) {
        super(bundle);
    }

    /**
     * Returns the String representing the current payment application vendor.
     *
     * @return the vendor identifier String
     */
    public String getVendor() {
        // "Unknown Vendor" is passed as the default value for this key.
        return BundleHelper.getString(getBundle(), ConfigurationOptions.VENDOR, "Unknown Vendor");
    }

    /**
     * Returns the String representing the current payment application version.
     * E.g. 1.2
     *
     * @return the version String
     */
    public String getVersion() {
        // "Unknown Version" is passed as the default value for this key.
        return BundleHelper.getString(getBundle(), ConfigurationOptions.VERSION, "Unknown Version");
    }

    /**
     * Returns the array of supported currencies configured on the payment application.
     *
     * @return an array of all of the supported currencies the payment application will process payments for
     */
    public Currency[] getSupportedCurrencies() {
        // Blank codes are skipped. A non-blank code that is not a valid ISO 4217 code makes
        // Currency.getInstance throw IllegalArgumentException, failing the whole call. This
        // differs from transaction types, where unknown names are dropped.
        String[] currencyCodes = BundleHelper.getStringArray(getBundle(), ConfigurationOptions.SUPPORTED_CURRENCIES);
        List<Currency> currencies = new ArrayList<>();
        for (String currencyCode : currencyCodes) {
            if (StringUtils.isNotBlank(currencyCode)) {
                currencies.add(Currency.getInstance(currencyCode));
            }
        }

        // Returns an empty array, not null, when no usable code is present.
        return currencies.toArray(new Currency[currencies.size()]);
    }

    /**
     * Returns the configured default currency in use by the payment application.
     *
     * @return the configured default currency, or null if none is configured
     */
    public Currency getDefaultCurrency() {
        // The value is read directly from the bundle, so a missing key yields null. Blank and
        // missing are both treated as no default.
        String defaultCurrencyCode = getBundle().getString(ConfigurationOptions.DEFAULT_CURRENCY.toString());
        if (StringUtils.isBlank(defaultCurrencyCode)) {
            return null;
        }

        return Currency.getInstance(defaultCurrencyCode);
    }

    /**
     * Returns the array of merchant ids configured on the payment application.
     *
     * @return the array of configured merchant identifiers
     */
    public String[] getMerchantIds() {
        return BundleHelper.getStringArray(getBundle(), ConfigurationOptions.MERCHANT_IDS);
    }

    /**
     * Returns the array of supported transaction types by the payment application.
     * see {@link TransactionType} for the list of possible values
     *
     * @return the array of supported transaction types
     */
    public TransactionType[] getSupportedTransactionTypes() {
        String[] supportedTransactionTypes = BundleHelper.getStringArray(getBundle(), ConfigurationOptions.SUPPORTED_TRANSACTIONS);
        ArrayList<TransactionType> transactionTypes = new ArrayList<>();
        // Blank names are skipped. A name with no matching TransactionType constant is logged and
        // dropped, so one unrecognised entry does not fail the whole call.
        for (String transactionTypeName : supportedTransactionTypes) {
            if (StringUtils.isNotBlank(transactionTypeName)) {
                try {
                    TransactionType transactionType = TransactionType.valueOf(transactionTypeName);
                    if (transactionTypeName != null) {
                        transactionTypes.add(transactionType);
                    } else {
                        Log.w(TAG, "Failed to load transaction type " + transactionTypeName);
                    }
                } catch (IllegalArgumentException ex) {
                    // Unknown transaction type, move on.
                    Log.i(TAG, "Encountered illegal argument!", ex);
                }
            }
        }

        return transactionTypes.toArray(new TransactionType[transactionTypes.size()]);
    }

    /**
     * Returns the current state of the installed payment application.
     *
     * @return the current state of the installed payment application
     */
    public ApplicationState getApplicationState() {
        // AVAILABLE is passed as the default state.
        return BundleHelper.get(getBundle(), ConfigurationOptions.APPLICATION_STATE, ApplicationState.class, ApplicationState.AVAILABLE);
    }

    /**
     * gets information about how the payment application on the current device is configured
     *
     * @param context the android Context
     * @return an instance of PaymentConfiguration containing the configuration of the payment application
     * @throws PaymentApplicationNotInstalledException if the provider cannot be found.
     */
    public static PaymentConfiguration getPaymentConfiguration(Context context) throws PaymentApplicationNotInstalledException {
        ContentResolver resolver = context.getContentResolver();
        try {
            // ContentResolver.call throws IllegalArgumentException when no provider answers the
            // URI. This is mapped to the checked PaymentApplicationNotInstalledException.
            Bundle configurationData = resolver.call(PROVIDER_URI, "", "", null);
            return new PaymentConfiguration(configurationData);
        } catch (IllegalArgumentException ex) {
            throw new PaymentApplicationNotInstalledException("Payment application not found while getting configuration.", ex);
        }
    }
}
