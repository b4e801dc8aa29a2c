package com.telbelia.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;

import com.telbelia.helpers.ApiStatus;
import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.BundleWrapper;
import com.telbelia.helpers.CompatibilityException;
import com.telbelia.helpers.Permissions;
import com.telbelia.status.ServiceState;
import com.telbelia.helpers.StringUtils;
import com.telbelia.helpers.Version;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Contains configuration details of the installed payment application.
 */
public class PaymentAppConfiguration extends BundleWrapper {

    /**
     * Log tag shared by the static and instance methods of this class.
     */
    private static final String TAG = PaymentAppConfiguration.class.getSimpleName();

    /**
     * Receivers of getIntegratedModeBroadcastIntent must match this action and the extra key below
     * exactly.
     */
    public static final String ACTION_BROADCAST_INTEGRATED_MODE = "com.telbelia.payment.BROADCAST_INTEGRATION_MODE";
    public static final String EXTRA_INTEGRATED_MODE = "com.telbelia.payment.EXTRA_INTEGRATED_MODE";

    /** Supported version of the PaymentAppConfiguration class */
    public static final Version COMPATIBILITY = new Version(2, 1, 0);

    /**
     * Keys of the configuration bundle. Each is read under its enum name, so renaming a constant
     * changes the key the payment application has to supply.
     */
    protected enum ConfigurationOptions {

        VENDOR,                // String              default 'Unknown Vendor'
        VERSION,               // String              default 'Unknown Version'
        SUPPORTED_CURRENCIES,  // String array (ISO)  default <empty>
        DEFAULT_CURRENCY,      // String              default <empty>
        MERCHANT_IDS,          // String array        default <empty>             -- deprecated
        MERCHANTS,             // Bundle              default <empty>
        SUPPORTED_TRANSACTIONS,// String array        default <empty>
        APPLICATION_STATE,     // ApplicationState    default ApplicationState.AVAILABLE
        INTEGRATION_MODE,      // boolean             default 'false'
        EXTRA_PRINT_DATA,      // boolean             default 'false'
        ACCESSIBLE_MODE        // boolean             default 'false'
    }

    /**
     * Keys of the per-request status arrays read by getApiStatus. An absent key marks that request
     * type as INCOMPATIBLE, never as usable.
     */
    protected enum CompatibilityOptions {
        PAYMENT_REQUEST,           // ApiStatus array, Payment request
        REFUND_REQUEST,            // ApiStatus array, Refund request
        MOTO_REQUEST,              // ApiStatus array, MOTO request
        MOTO_REFUND_REQUEST,       // ApiStatus array, MOTO refund request
        PRE_AUTH,                  // ApiStatus array, Pre-auth request
        REVERSAL,                  // ApiStatus array, Reversal request
        DEPOSIT,                   // ApiStatus array, Deposit request
        TOKEN_REQUEST,             // ApiStatus array, Token request
    }

    protected PaymentAppConfiguration() {
    }

    /**
     * The version check runs at construction, so every instance built from a bundle has passed it.
     */
    protected PaymentAppConfiguration(Bundle bundle) {
        super(bundle);

        // A missing VERSION key gives the "Unknown Version" fallback from getVersion, and that
        // text is what gets parsed here.
        Version remoteVersion = Version.parse(getVersion());
        // Fixed client version that the remote version is checked against.
        Version clientVersion = Version.parse("2.3.0");

        if (!remoteVersion.isCompatible(clientVersion)) {
            String msg = String.format(
                    "Installed payment services version %s is incompatible with this application SDK version %s",
                    remoteVersion.toString(), clientVersion.toString());

            // Thrown from the constructor, so fromIntent passes it on to its caller.
            throw new CompatibilityException(msg);
        }
    }

    /**
     * The name of the vendor of the payment application.
     */
    public String getVendor() {
        return BundleHelper.getString(getBundle(), ConfigurationOptions.VENDOR, "Unknown Vendor");
    }

    /**
     * The version string of the payment application.
     */
    public String getVersion() {
        return BundleHelper.getString(getBundle(), ConfigurationOptions.VERSION, "Unknown Version");
    }

    /**
     * The supported currencies of the payment application.
     */
    public Currency[] getSupportedCurrencies() {
        // Blank entries are skipped. A non-blank code that is not a valid ISO 4217 code makes
        // Currency.getInstance throw IllegalArgumentException, which fails the whole call.
        String[] currencyCodes = BundleHelper.getStringArray(getBundle(), ConfigurationOptions.SUPPORTED_CURRENCIES);

        List<Currency> currencies = new ArrayList<>();
        for (String currencyCode : currencyCodes) {
            if (StringUtils.isNotBlank(currencyCode)) {
                currencies.add(Currency.getInstance(currencyCode));
            }
        }

        // The result is an empty array, not null, when no non-blank codes are present.
        return currencies.toArray(new Currency[currencies.size()]);
    }

    /**
     * The default currency of the payment application.
     */
    public Currency getDefaultCurrency() {
        // Read straight from the bundle with no fallback, so a missing key gives null.
        String defaultCurrencyCode = getBundle().getString(ConfigurationOptions.DEFAULT_CURRENCY.toString());

        // A missing or blank code means there is no default currency, so callers must handle a
        // null result.
        if (StringUtils.isBlank(defaultCurrencyCode)) {
            return null;
        }
        // An invalid code throws IllegalArgumentException instead of returning null.
        return Currency.getInstance(defaultCurrencyCode);
    }

    /**
     * The MID numbers if the payment application.
     */
    @Deprecated
    public String[] getMerchantIds() {
        return BundleHelper.getStringArray(getBundle(), ConfigurationOptions.MERCHANT_IDS);
    }

    /**
     * The MID numbers and their associated names if the payment application.
     */
    public MerchantInfo[] getMerchants() {
        // Each key/value pair of this nested bundle becomes one MerchantInfo(key, value).
        Bundle bundle = getBundle().getBundle(ConfigurationOptions.MERCHANTS.toString());
        // An absent MERCHANTS entry yields an empty array, not null.
        if (bundle == null) {
            return new MerchantInfo[0];
        }

        List <MerchantInfo> merchants = new ArrayList<>();
        // Bundle key order is not defined, so the order of the returned merchants is not
        // guaranteed.
        for (String name : bundle.keySet()) {
            String value = bundle.getString(name);
            // Pairs with a blank key, a blank value or a non-string value are dropped, since
            // getString returns null for the last.
            if (StringUtils.isNotBlank(value) && StringUtils.isNotBlank(name)) {
                MerchantInfo merchantInfo = new MerchantInfo(name, value);
                merchants.add(merchantInfo);
            }
        }

        return merchants.toArray(new MerchantInfo[merchants.size()]);
    }

    /**
     * The supported transactions of the payment application.
     */
    public TransactionType[] getSupportedTransactionTypes() {
        // Each entry must match a TransactionType constant name exactly, including case.
        String[] supportedTransactionTypes = BundleHelper.getStringArray(getBundle(),
                ConfigurationOptions.SUPPORTED_TRANSACTIONS);
        ArrayList<TransactionType> transactionTypes = new ArrayList<>();
        for (String transactionTypeName : supportedTransactionTypes) {
            if (StringUtils.isNotBlank(transactionTypeName)) {
                try {
                    // valueOf throws IllegalArgumentException for an unknown name. It is caught
                    // below, so one bad entry does not fail the whole list.
                    TransactionType transactionType = TransactionType.valueOf(transactionTypeName);
                    if (null != transactionTypeName) {
                        transactionTypes.add(transactionType);
                    } else {
                        Log.w(TAG, "Failed to load transaction type " + transactionTypeName);
                    }
                } catch(IllegalArgumentException ex){
                    // Unknown names are logged and skipped, so names this client does not define
                    // are left out of the result.
                    Log.i(TAG, "Encountered illegal argument!", ex);
                }
            }
        }
        return transactionTypes.toArray(new TransactionType[transactionTypes.size()]);
    }

    /**
     * The current state of the payment application. Available if no state is defined.
     */
    public ApplicationState getApplicationState() {
        // Falls back to AVAILABLE when no state is set.
        return BundleHelper.get(getBundle(), ConfigurationOptions.APPLICATION_STATE, ApplicationState.class, ApplicationState.AVAILABLE);
    }

    /**
     * Get the PaymentAppConfiguration instance from the given intent
     *
     * @param intent the intent to get the instance from
     * @return the PaymentAppConfiguration
     * @throws AeviRequestDataMissingException if no PaymentAppConfiguration is found in the given intent
     */
    public static PaymentAppConfiguration fromIntent(Intent intent) throws AeviRequestDataMissingException {
        // This runs the constructor's version check, so it can also throw CompatibilityException.
        return new PaymentAppConfiguration(
                BundleHelper.bundleFromIntent(intent, PaymentAppConfiguration.class.getName()));
    }

    /**
     * Get the installation and usability status of the payment application.
     *
     * The service will check that the following is valid:
     * <ul>
     * <li>Exactly one provider is installed for the configuration and payment request intents.
     * <li>Calling application is granted the configuration and payment request permissions.
     * <ul/>
     *
     * @param context the client application context used for service lookup.
     *
     * @return Status indicating whether Payment Service is installed and permitted to call service.
     */
    public static ServiceState getPaymentApplicationStatus(Context context) {
        // Permissions are only checked once exactly one provider exists for each intent.
        boolean installed = isPaymentApplicationInstalled(context);

        if (!installed) {
            return ServiceState.UNAVAILABLE;
        } else {
            PackageManager pm = context.getPackageManager();
            // The package comes from the Binder calling UID. Outside a Binder transaction, that is
            // this process's own UID.
            String packageName = pm.getNameForUid(Binder.getCallingUid());

            boolean configError;
            boolean paymentError;
            boolean permitted;

            configError  = PackageManager.PERMISSION_GRANTED != context.getPackageManager()
                    .checkPermission(Permissions.CONFIGURATION, packageName);
            paymentError = PackageManager.PERMISSION_GRANTED != context.getPackageManager()
                    .checkPermission(Permissions.PaymentGroup.PAYMENT, packageName);
            // Both permissions are required. Missing either one gives NO_PERMISSION.
            permitted = !(configError) && !(paymentError);

            if (permitted) {
                return ServiceState.AVAILABLE;
            } else {
                return ServiceState.NO_PERMISSION;
            }
        }
    }

    /**
     * Checks that there isn't multiple payment products installed on the device
     *
     * @param context the application context
     * @return true if no other activity resolvers is found for a request/configuration, false otherwise
     */
    public static boolean isPaymentApplicationInstalled(Context context) {
        // Both intents must resolve to exactly one activity each. None, or more than one, counts
        // as not installed.
        boolean validPaymentAppConfigurationActivity = hasUniqueActivityResolver(
                PaymentAppConfigurationRequest.createIntent(), "PaymentAppConfiguration", context);
        boolean validPaymentRequestActivity = hasUniqueActivityResolver(
                AeviRequest.createPaymentRequestIntent(), "Payment Application Request", context);

        return validPaymentAppConfigurationActivity && validPaymentRequestActivity;
    }

    /**
     * Checks if only one activity resolvers is found for an intent
     *
     * @param intent        the intent to check for activity resolvers
     * @param componentName the description of the intent to answer in logging
     * @param context       the calling application context
     * @return true if only one resolver is found for an intent, false otherwise
     */
    private static boolean hasUniqueActivityResolver(Intent intent, String componentName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        // Zero matches and several matches both return false, but they are logged differently to
        // tell them apart.
        if (resolveInfo == null || (resolveInfo.size() == 0)) {
            Log.e(TAG, "Did not find any providers for " + componentName);
            return false;
        } else if (resolveInfo.size() > 1) {
            Log.e(TAG, String.format("Found %s providers for %s", resolveInfo.size(), componentName));
            return false;
        }

        return true;
    }

    /**
     * Returns whether the payment application is usable for a payment request.
     * This may return false if either:
     * <ul>
     * <li>Payment requests are explicitly not supported.
     * <li>Running in integration mode.
     * </ul>
     * <p>
     *
     * @return true if the payment application can be used for a payment request
     */
    public boolean isPaymentApiUsable() {
        // Usable only when the status set is empty. INCOMPATIBLE, DISABLED or any reported status
        // makes this false, and the same holds for every is...Usable method below.
        return getApiStatus(CompatibilityOptions.PAYMENT_REQUEST).isEmpty();
    }

    /**
     * Returns the status for the payment requests.
     *
     * @return status for the payment requests
     */
    public Set<ApiStatus> getPaymentApiStatus() {
        return getApiStatus(CompatibilityOptions.PAYMENT_REQUEST);
    }

    /**
     * Returns whether the payment application is usable for a MOTO request.
     * This may return false if either:
     * <ul>
     * <li>MOTO requests are explicitly not supported.
     * <li>Running in integration mode.
     * </ul>
     * <p>
     *
     * @return true if the payment application can be used for a MOTO request
     */
    public boolean isMoToRequestApiUsable() {
        return getApiStatus(CompatibilityOptions.MOTO_REQUEST).isEmpty();
    }

    /**
     * Returns the status for the MOTO requests.
     *
     * @return status for the MOTO requests
     */
    public Set<ApiStatus> getMotoRequestApiStatus() {
        return getApiStatus(CompatibilityOptions.MOTO_REQUEST);
    }

    /**
     * Returns whether the payment application is usable for a MOTO refund request.
     * This may return false if either:
     * <ul>
     * <li>MOTO refund requests are explicitly not supported.
     * <li>Running in integration mode.
     * </ul>
     * <p>
     *
     * @return true if the payment application can be used for a MOTO refund request
     */
    public boolean isMoToRefundRequestApiUsable() {
        return getApiStatus(CompatibilityOptions.MOTO_REFUND_REQUEST).isEmpty();
    }

    /**
     * Returns the status for the MOTO refund requests.
     *
     * @return status for the MOTO refund requests
     */
    public Set<ApiStatus> getMotoRefundRequestApiStatus() {
        return getApiStatus(CompatibilityOptions.MOTO_REFUND_REQUEST);
    }

    /**
     * Returns whether the payment application is usable for a reversal request.
     * This may return false if either:
     * <ul>
     * <li>Reversal requests are explicitly not supported.
     * <li>Running in integration mode.
     * </ul>
     * <p>
     *
     * @return true if the payment application can be used for a reversal request
     */
    public boolean isReversalApiUsable() {
        return getApiStatus(CompatibilityOptions.REVERSAL).isEmpty();
    }

    /**
     * Returns the status for the reversal requests.
     *
     * @return status for the reversal requests
     */
    public Set<ApiStatus> getReversalApiStatus() {
        return getApiStatus(CompatibilityOptions.REVERSAL);
    }

    /**
     * Returns whether the payment application is usable for a refund request.
     * This may return false if either:
     * <ul>
     * <li>Refund requests are explicitly not supported.
     * <li>Running in integration mode.
     * </ul>
     * <p>
     *
     * @return true if the payment application can be used for a refund request
     */
    public boolean isRefundRequestApiUsable() {
        return getApiStatus(CompatibilityOptions.REFUND_REQUEST).isEmpty();
    }

    /**
     * Returns the status for the refund requests.
     *
     * @return status for the refund requests
     */
    public Set<ApiStatus> getRefundRequestApiStatus() {
        return getApiStatus(CompatibilityOptions.REFUND_REQUEST);
    }

    /**
     * Returns whether the payment application is usable for a pre-auth request.
     * This may return false if either:
     * <ul>
     * <li>Pre-auth requests are explicitly not supported.
     * <li>Running in integration mode.
     * </ul>
     * <p>
     *
     * @return true if the payment application can be used for a pre-auth request
     */
    public boolean isPreAuthorisationApiUsable() {
        return getApiStatus(CompatibilityOptions.PRE_AUTH).isEmpty();
    }

    /**
     * Returns the status for the pre-auth requests.
     *
     * @return status for the pre-auth requests
     */
    public Set<ApiStatus> getPreAuthorisationApiStatus() {
        return getApiStatus(CompatibilityOptions.PRE_AUTH);
    }

    /**
     * Returns whether the payment application is usable for a deposit request.
     * This may return false if either:
     * <ul>
     * <li>Deposit requests are explicitly not supported.
     * <li>Running in integration mode.
     * </ul>
     * <p>
     *
     * @return true if the payment application can be used for a deposit request
     */
    public boolean isDepositApiUsable() {
        return getApiStatus(CompatibilityOptions.DEPOSIT).isEmpty();
    }

    /**
     * Returns the status for the deposit requests.
     *
     * @return status for the deposit requests
     */
    public Set<ApiStatus> getDepositApiStatus() {
        return getApiStatus(CompatibilityOptions.DEPOSIT);
    }

    /**
     * Returns whether the payment application is usable for a token request.
     * This may return false if either:
     * <ul>
     * <li>Token requests are explicitly not supported.
     * <li>Running in integration mode.
     * </ul>
     * <p>
     *
     * @return true if the payment application can be used for a token request
     */
    public boolean isTokenApiUsable() {
        return getApiStatus(CompatibilityOptions.TOKEN_REQUEST).isEmpty();
    }

    /**
     * Returns the status for the token requests.
     *
     * @return status for the token requests
     */
    public Set<ApiStatus> getTokenApiStatus() {
        return getApiStatus(CompatibilityOptions.TOKEN_REQUEST);
    }


    /**
     * Returns <code>true</code> if the payment application is running in integrated mode. Integrated mode is generally
     * held to mean that it is running within another (integrating) application and will not therefore be visible
     * to the user.
     *
     * @return Value of integration mode.
     */
    public boolean isIntegratedMode() {
        // A missing key reads as false, as it does for the other boolean flags below.
        return getBundle().getBoolean(ConfigurationOptions.INTEGRATION_MODE.toString(), false);
    }

    /**
     * Returns <code>true</code> if the payment application has accessibility mode which can cater for visually or aurally impaired users.
     *
     * @return accessibility mode
     */
    public boolean hasAccessibilityMode() {
        return getBundle().getBoolean(ConfigurationOptions.ACCESSIBLE_MODE.toString(), false);
    }

    /**
     * Returns <code>true</code> if the payment application can print a combined receipt, with print data from the response.
     * if the PA does support, then merchant receipt will be included in the response.
     *
     * @return extra print data mode
     */
    public boolean canPrintCombinedReceipt() {
        return getBundle().getBoolean(ConfigurationOptions.EXTRA_PRINT_DATA.toString(), false);
    }

    /**
     * Get an intent for supplying the isIntegratedMode state to a broadcast receiver.
     *
     * @return the Intent
     */
    public Intent getIntegratedModeBroadcastIntent() {
        // Captures isIntegratedMode at call time. Later bundle changes are not reflected in an
        // intent that was already built.
        Intent intent = new Intent();
        intent.setAction(ACTION_BROADCAST_INTEGRATED_MODE);
        intent.putExtra(EXTRA_INTEGRATED_MODE, isIntegratedMode());
        return intent;
    }

    /**
     * Builds the status set for one request type, where an empty set means usable. A missing key
     * returns only INCOMPATIBLE and skips the integration-mode check.
     */
    private Set<ApiStatus> getApiStatus(CompatibilityOptions api) {
        Set<ApiStatus> result = new HashSet<>();
        if (!BundleHelper.contains(getBundle(), api)) {
            result.add(ApiStatus.INCOMPATIBLE);
            return result;
        }
        // Integration mode adds DISABLED on top of whatever statuses the application reports.
        if (isIntegratedMode()) {
            result.add(ApiStatus.DISABLED);
        }
        // Duplicate entries collapse into one, since the result is a set.
        String[] statusArray = BundleHelper.getStringArray(getBundle(), api);
        for (String status : statusArray) {
            Log.d(TAG, "Found status:" + status);
            if (StringUtils.isNotBlank(status)) {
                // Entries must match ApiStatus names exactly. Unlike transaction type parsing, an
                // unknown name here throws IllegalArgumentException out of the method.
                result.add(ApiStatus.valueOf(status));
            }
        }
        return result;
    }
}
