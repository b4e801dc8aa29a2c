package com.telbelia.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.telbelia.configuration.TerminalConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps the bundle returned by the compatibility provider. Each API is keyed by a
 * CompatibilityOptions constant and holds a string array of ApiStatus names.
 */
public class PlatformCompatibility extends BundleWrapper {

    private static final String TAG = PlatformCompatibility.class.getSimpleName();

    private static final Uri PROVIDER_URI = Uri.parse("content://com.telbelia.provider.platformcompatibility");

    protected PlatformCompatibility(Bundle configurationData) {
        super(configurationData);
    }

    public PlatformCompatibility(){}

    /**
     * Each constant selects the bundle entry that is read for the matching API, so the is/get
     * method pairs must name the same constant.
     */
    protected enum CompatibilityOptions {
        AUTHENTICATION,
        CRASH_LOG,
        MAGSTRIPE_CARD,
        MAIL,
        MOTO_REFUND_REQUEST,
        MOTO_REQUEST,
        PAYMENT_REQUEST,
        PRE_AUTH,
        PRINTING,
        REVERSAL,
        REFUND_REQUEST,
        SHARED_PREFERENCES,
        SMART_CARD,
        TRANSACTION_LOG
    }

    /**
     * Indicates whether the Payment Request API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isPaymentApiUsable(){
        // An API counts as usable only when its entry yields no statuses. Any status at all makes
        // this false, whatever the status is.
        return getApiStatus(CompatibilityOptions.PAYMENT_REQUEST).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Payment Request API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Payment Request API
     */
    public Set<ApiStatus> getPaymentApiStatus(){
        // A fresh set is built on every call, so changes a caller makes to it never reach this
        // object or later calls.
        return getApiStatus(CompatibilityOptions.PAYMENT_REQUEST);
    }

    /**
     * Indicates whether the Moto Request API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isMoToRequestApiUsable(){
        return getApiStatus(CompatibilityOptions.MOTO_REQUEST).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Moto Request API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Moto Request API
     */
    public Set<ApiStatus> getMotoRequestApiStatus(){
        return getApiStatus(CompatibilityOptions.MOTO_REQUEST);
    }

    /**
     * Indicates whether the Moto Refund Request API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isMoToRefundRequestApiUsable(){
        return getApiStatus(CompatibilityOptions.MOTO_REFUND_REQUEST).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Moto Refund Request API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Moto Refund Request API
     */
    public Set<ApiStatus> getMotoRefundRequestApiStatus(){
        return getApiStatus(CompatibilityOptions.MOTO_REFUND_REQUEST);
    }

    /**
     * Indicates whether the Reversal API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isReversalApiUsable(){
        return getApiStatus(CompatibilityOptions.REVERSAL).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Reversal API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Reversal API
     */
    public Set<ApiStatus> getReversalApiStatus(){
        return getApiStatus(CompatibilityOptions.REVERSAL);
    }

    /**
     * Indicates whether the Refund Request API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isRefundRequestApiUsable(){
        return getApiStatus(CompatibilityOptions.REFUND_REQUEST).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Refund Request API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Refund Request API
     */
    public Set<ApiStatus> getRefundRequestApiStatus(){
        return getApiStatus(CompatibilityOptions.REFUND_REQUEST);
    }

    /**
     * Indicates whether the Pre Authorisation API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isPreAuthorisationApiUsable(){
        return getApiStatus(CompatibilityOptions.PRE_AUTH).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Pre Authorisation API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Pre Authorisation API
     */
    public Set<ApiStatus> getPreAuthorisationApiStatus(){
        return getApiStatus(CompatibilityOptions.PRE_AUTH);
    }

    /**
     * Indicates whether the Crash Log API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isCrashLogApiUsable(){
        return getApiStatus(CompatibilityOptions.CRASH_LOG).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Crash Log API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Crash Log API
     */
    public Set<ApiStatus> getCrashLogApiStatus(){
        return getApiStatus(CompatibilityOptions.CRASH_LOG);
    }

    /**
     * Indicates whether the Print API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isPrintApiUsable(){
        return getApiStatus(CompatibilityOptions.PRINTING).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Print API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Print API
     */
    public Set<ApiStatus> getPrintApiStatus(){
        return getApiStatus(CompatibilityOptions.PRINTING);
    }

    /**
     * Indicates whether the Transaction Log API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isTransactionLogApiUsable(){
        return getApiStatus(CompatibilityOptions.TRANSACTION_LOG).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Transaction Log API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Transaction Log API
     */
    public Set<ApiStatus> getTransactionLogApiStatus(){
        return getApiStatus(CompatibilityOptions.TRANSACTION_LOG);
    }

    /**
     * Indicates whether the SharedPreferences API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isSharedPreferencesApiUsable(){
        return getApiStatus(CompatibilityOptions.SHARED_PREFERENCES).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the SharedPreferences API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the SharedPreferences API
     */
    public Set<ApiStatus> getSharedPreferencesApiStatus(){
        return getApiStatus(CompatibilityOptions.SHARED_PREFERENCES);
    }

    /**
     * Indicates whether the Authentication API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isAuthenticationApiUsable(){
        return getApiStatus(CompatibilityOptions.AUTHENTICATION).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Authentication API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Authentication API
     */
    public Set<ApiStatus> getAuthenticationApiStatus(){
        return getApiStatus(CompatibilityOptions.AUTHENTICATION);
    }

    /**
     * Indicates whether the SmartCard API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isSmartCardApiUsable(){
        return getApiStatus(CompatibilityOptions.SMART_CARD).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the SmartCard API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the SmartCard API
     */
    public Set<ApiStatus> getSmartCardApiStatus(){
        return getApiStatus(CompatibilityOptions.SMART_CARD);
    }

    /**
     * Indicates whether the MagStripe API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isMagStripeApiUsable(){
        return getApiStatus(CompatibilityOptions.MAGSTRIPE_CARD).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the MagStripe API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the MagStripe API
     */
    public Set<ApiStatus> getMagStripeApiStatus(){
        return getApiStatus(CompatibilityOptions.MAGSTRIPE_CARD);
    }

    /**
     * Indicates whether the Mail API is compatible with the payment application
     * on the current device
     *
     * @return {true} if the API can be used, or {false} if not
     */
    public boolean isMailApiUsable(){
        return getApiStatus(CompatibilityOptions.MAIL).isEmpty();
    }

    /**
     * Gets all of the statuses that may affect whether the Mail API can be used with
     * the payment application on the current device
     *
     * @return the set of statuses associated with the Mail API
     */
    public Set<ApiStatus> getMailApiStatus(){
        return getApiStatus(CompatibilityOptions.MAIL);
    }

    /**
     * gets information about what features are compatible with the payment application on the
     * current device.
     *
     * @param context the android Context
     * @return an instance of PlatformCompatibility describing the compatibility of each API
     */
    public static PlatformCompatibility getPlatformCompatibility(Context context){
        // The version check comes first, so an older terminal fails with CompatibilityException
        // before the compatibility provider is ever queried.
        checkApiCompatibility(context);
        ContentResolver resolver = context.getContentResolver();
        // The method name is left empty and the library version travels as the call argument.
        // Whatever bundle comes back is wrapped as is.
        Bundle configurationData = resolver.call(PROVIDER_URI, "", Constants.CURRENT_VERSION, null);
        return new PlatformCompatibility(configurationData);
    }

    /**
     * Throws ProviderNotAvailableException when the terminal configuration lookup throws
     * IllegalArgumentException. Throws CompatibilityException only when CURRENT_VERSION is newer
     * than the version the terminal reports. Any other outcome returns normally.
     */
    private static void checkApiCompatibility(Context context) {
        TerminalConfiguration terminalConfiguration = null;
        try {
            terminalConfiguration = TerminalConfiguration.getTerminalConfiguration(context);
        } catch (IllegalArgumentException e) {
            // The original IllegalArgumentException is kept as the cause.
            throw new ProviderNotAvailableException("Terminal Configuration provider not found", e);
        }
        Version currentVersion = Version.parse(Constants.CURRENT_VERSION);
        // The terminal's version string must be one Version.parse accepts. There is no fallback
        // here for a missing or malformed value.
        Version configuredVersion = Version.parse(terminalConfiguration.getVersion());
        if(currentVersion.isNewerThan(configuredVersion)){
            throw new CompatibilityException("The compatibility API does not work with terminals that have an implementation of API 1.1 or older");
        }
    }

    /**
     * Blank entries are skipped. Every other entry must exactly match an ApiStatus constant name,
     * or valueOf throws IllegalArgumentException and the whole lookup fails. Duplicates collapse
     * in the set. For example, an entry holding one blank string and two copies of the same valid
     * name gives a one-element set, so the API reads as not usable.
     */
    private Set<ApiStatus> getApiStatus(CompatibilityOptions api){
        Set<ApiStatus> statuses = new HashSet<>();
        String[] statusArray = BundleHelper.getStringArray(getBundle(), api);
        for(String apiStatus : statusArray){
            // This is logged before the blank check, so blank entries show up in the log too.
            Log.d(TAG, "Found status:" + apiStatus);
            if(StringUtils.isNotBlank(apiStatus)){
                statuses.add(ApiStatus.valueOf(apiStatus));
            }
        }
        return statuses;
    }
}
