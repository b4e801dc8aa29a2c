/*
 * Fetches terminal configuration from a content provider with ContentResolver.call and wraps the
 * returned bundle. The constructor rejects the bundle when the version it reports is not
 * compatible with client version 2.3.0. Accessors read the API version parts, terminal id and
 * device flags. Static helpers use PackageManager lookups and permission checks to tell whether
 * terminal services and single services can be used. Each optional API has a bundle key holding
 * status strings; an empty status set means the API is usable, and a missing key means
 * INCOMPATIBLE.
 */
package com.telbelia.configuration;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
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
import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class provides terminal configuration information.
 */

public class TerminalConfiguration extends BundleWrapper {

    private static final String TAG = TerminalConfiguration.class.getSimpleName();

    public static final Version COMPATIBILITY = new Version(2, 0, 0);

    /**
     * Content provider queried by getTerminalConfiguration.
     */
    private static final Uri PROVIDER_URI = Uri.parse("content://com.telbelia.provider.terminalconfiguration");

    /**
     * Keys of the provider's bundle, looked up by the constant's string form.
     */
    protected enum ConfigurationOptions {
        API_VERSION_MAJOR,
        API_VERSION_MINOR,
        API_VERSION_BUG_FIX,
        TERMINAL_ID,
        SIMULATOR,
        AEVI_DEVICE,
    }

    /**
     * Each constant names a bundle key holding a string array of ApiStatus names for one API; read
     * by getApiStatus.
     */
    protected enum CompatibilityOptions {
        AUTHENTICATION,
        CRASH_LOG,
        MAIL,
        PRINTING,
        SHARED_PREFERENCES,
        MAGSTRIPE_CARD,
        SMART_CARD,
        NFC_CARD,
        TRANSACTION_LOG,
        LED,
    }

    protected TerminalConfiguration() {
        super();
    }

    protected TerminalConfiguration(Bundle bundle) {
        super(bundle);

        // Built from the three version ints; Bundle.getInt gives 0 for an absent key, so a bundle
        // without them reads as "0.0.0".
        Version remoteVersion = Version.parse(getVersion());
        Version clientVersion = Version.parse("2.3.0");

        if (!remoteVersion.isCompatible(clientVersion)) {

            String msg = String.format("Installed terminal services version %s is incompatible with this application SDK version %s", remoteVersion.toString(), clientVersion.toString());

            // Thrown from the constructor, so getTerminalConfiguration passes it on to its caller.
            throw new CompatibilityException(msg);
        }
    }

    public int getApiMajorVersion() {
        return getBundle().getInt(ConfigurationOptions.API_VERSION_MAJOR.toString());
    }

    public int getApiMinorVersion() {
        return getBundle().getInt(ConfigurationOptions.API_VERSION_MINOR.toString());
    }

    public int getApiBugFixVersion() {
        return getBundle().getInt(ConfigurationOptions.API_VERSION_BUG_FIX.toString());
    }

    /**
     * For parts 2, 3 and 1 this gives "2.3.1", the form Version.parse is given in the constructor.
     */
    public String getVersion() {
        return getApiMajorVersion() + "." + getApiMinorVersion() + "." + getApiBugFixVersion();
    }

    public String getTerminalId() {
        return getBundle().getString(ConfigurationOptions.TERMINAL_ID.toString());
    }

    /**
     * Bundle.getBoolean gives false when the key is absent; the result is boxed to Boolean.
     */
    public Boolean isSimulator() {
        return getBundle().getBoolean(ConfigurationOptions.SIMULATOR.toString());
    }

    public boolean isAeviDevice() {
        return getBundle().getBoolean(ConfigurationOptions.AEVI_DEVICE.toString());
    }

    public static TerminalConfiguration getTerminalConfiguration(Context context) {
        ContentResolver resolver = context.getContentResolver();

        // Passes an empty method name and "2.3.0" as the argument; the constructor then checks the
        // returned bundle's version.
        Bundle configurationData = resolver.call(PROVIDER_URI, "", "2.3.0", null);

        return new TerminalConfiguration(configurationData);
    }

    public static boolean isTerminalServicesInstalled(Context context) {
        // Success here means the provider answered and the version check passed; only
        // IllegalArgumentException and SecurityException are turned into false.
        try {
            getTerminalConfiguration(context);
            return true;
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "TerminalServices are not available");
            return false;
        } catch (SecurityException e) {
            Log.d(TAG, "TerminalServices does not have the correct Permissions -- Please uninstall and re-install this Application.");
            return false;
        }
    }

    public static ServiceState getServiceStatus(Class<? extends AeviService> serviceClass, Context context) {
        // Installation is checked before permission, so a missing service reports UNAVAILABLE even
        // when the permission is also lacking.
        if (!isServiceInstalled(serviceClass, context)) {
            return ServiceState.UNAVAILABLE;
        }

        String permission = Permissions.ServicesGroup.getPermission(serviceClass);
        // A null permission means none is mapped for this service, so the check is skipped and the
        // result is AVAILABLE.
        if (permission != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
            return ServiceState.NO_PERMISSION;
        }

        return ServiceState.AVAILABLE;
    }

    private static boolean isServiceInstalled(
            Class<? extends AeviService> serviceClass,
            Context context
    ) {
        Intent serviceIntent = new Intent(AeviServiceProvider.getServicesName(serviceClass));
        return hasUniqueServiceResolver(serviceIntent, "service " + serviceClass.getSimpleName(), context);
    }

    /**
     * True only when exactly one installed service answers the Intent; zero or several matches log
     * an error and return false. componentName is used only in those log lines.
     */
    private static boolean hasUniqueServiceResolver(Intent intent, String componentName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(intent, 0);

        if (resolveInfo == null || resolveInfo.size() == 0) {
            Log.e(TAG, "Did not find any providers for " + componentName);
            return false;
        }

        if (resolveInfo.size() > 1) {
            Log.e(TAG, String.format("Found %s providers for %s", resolveInfo.size(), componentName));
            return false;
        }

        return true;
    }

    public boolean isCrashLogApiUsable() {
        // Usable only when the status set is empty; a missing key yields INCOMPATIBLE and so
        // false.
        return getApiStatus(CompatibilityOptions.CRASH_LOG).isEmpty();
    }

    public Set<ApiStatus> getCrashLogApiStatus() {
        return getApiStatus(CompatibilityOptions.CRASH_LOG);
    }

    public boolean isPrintApiUsable() {
        return getApiStatus(CompatibilityOptions.PRINTING).isEmpty();
    }

    public Set<ApiStatus> getPrintApiStatus() {
        return getApiStatus(CompatibilityOptions.PRINTING);
    }

    public boolean isTransactionLogApiUsable() {
        return getApiStatus(CompatibilityOptions.TRANSACTION_LOG).isEmpty();
    }

    public Set<ApiStatus> getTransactionLogApiStatus() {
        return getApiStatus(CompatibilityOptions.TRANSACTION_LOG);
    }

    public boolean isSharedPreferencesApiUsable() {
        return getApiStatus(CompatibilityOptions.SHARED_PREFERENCES).isEmpty();
    }

    public Set<ApiStatus> getSharedPreferencesApiStatus() {
        return getApiStatus(CompatibilityOptions.SHARED_PREFERENCES);
    }

    public boolean isAuthenticationApiUsable() {
        return getApiStatus(CompatibilityOptions.AUTHENTICATION).isEmpty();
    }

    public Set<ApiStatus> getAuthenticationApiStatus() {
        return getApiStatus(CompatibilityOptions.AUTHENTICATION);
    }

    public boolean isSmartCardApiUsable() {
        return getApiStatus(CompatibilityOptions.SMART_CARD).isEmpty();
    }

    public Set<ApiStatus> getSmartCardApiStatus() {
        return getApiStatus(CompatibilityOptions.SMART_CARD);
    }

    public boolean isMagStripeApiUsable() {
        return getApiStatus(CompatibilityOptions.MAGSTRIPE_CARD).isEmpty();
    }

    public Set<ApiStatus> getMagStripeApiStatus() {
        return getApiStatus(CompatibilityOptions.MAGSTRIPE_CARD);
    }

    public boolean isMailApiUsable() {
        return getApiStatus(CompatibilityOptions.MAIL).isEmpty();
    }

    public Set<ApiStatus> getMailApiStatus() {
        return getApiStatus(CompatibilityOptions.MAIL);
    }

    public boolean isLedApiUsable() {
        return getApiStatus(CompatibilityOptions.LED).isEmpty();
    }

    public Set<ApiStatus> getLedApiStatus() {
        return getApiStatus(CompatibilityOptions.LED);
    }

    /**
     * A missing key gives {INCOMPATIBLE}; otherwise blank entries are skipped and each other entry
     * is parsed by ApiStatus.valueOf, which throws for an unknown name. Duplicates collapse in the
     * set, so ["INCOMPATIBLE", "INCOMPATIBLE", " "] gives {INCOMPATIBLE}.
     */
    private Set<ApiStatus> getApiStatus(CompatibilityOptions api) {
        Set<ApiStatus> result = new HashSet<>();
        if (!BundleHelper.contains(getBundle(), api)) {
            result.add(ApiStatus.INCOMPATIBLE);
        } else {
            String[] statusArray = BundleHelper.getStringArray(getBundle(), api);
            for (String status : statusArray) {
                Log.d(TAG, "Found status:" + status);
                if (StringUtils.isNotBlank(status)) {
                    result.add(ApiStatus.valueOf(status));
                }
            }
        }
        return result;
    }

}
