package com.telbelia.payment;

import android.content.Intent;

import com.telbelia.helpers.BundleWrapper;

/**
 * A payment application potentially provides metadata describing the state of the payment application.
 * The intent action is CONFIGURATION_ENTRY_POINT.
 */
public class PaymentAppConfigurationRequest extends BundleWrapper {

    /**
     * Package name of this class.
     */
    public static final String PACKAGE_NAME = PaymentAppConfigurationRequest.class.getPackage().getName();

    /**
     * This is the constant used to request the payment application configuration.
     */
    public static final String CONFIGURATION_ENTRY_POINT = PACKAGE_NAME + ".CONFIGURATION";

    /**
     * Create an intent for starting the retrieval of the payment application information.
     */
    public static Intent createIntent() {
        // The action is this package name plus ".CONFIGURATION". isPaymentApplicationInstalled
        // requires exactly one activity to handle it.
        return new Intent(CONFIGURATION_ENTRY_POINT);
    }
}
