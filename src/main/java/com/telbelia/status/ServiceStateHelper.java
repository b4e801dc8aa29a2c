/*
 * Reports whether a service or the payment application can be used on this device, as a
 * ServiceState. Both paths first need their intent to resolve to exactly one component through the
 * PackageManager and return UNAVAILABLE otherwise. They then check a permission, returning
 * NO_PERMISSION if it is missing and AVAILABLE if not. Services are matched by a service intent
 * and the payment application by an activity intent. The class holds no state and cannot be
 * instantiated.
 */
package com.telbelia.status;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.util.Log;

import com.telbelia.helpers.Permissions;
import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceProvider;
import com.telbelia.payment.AeviRequest;

import java.util.List;

public final class ServiceStateHelper {

    private static final String TAG = ServiceStateHelper.class.getSimpleName();

    private ServiceStateHelper() {}

    /**
     * Gets status of a specific service
     *
     * @param serviceClass Service to query for. Must be one of the available services
     * @param context Context
     * @return Service status
     */
    public static ServiceState getServiceStatus(Class<? extends AeviService> serviceClass, Context context) {

        if (!isServiceInstalled(serviceClass, context)) {
            return ServiceState.UNAVAILABLE;
        }

        String permission = Permissions.ServicesGroup.getPermission(serviceClass);

        // Some services don't require permissions at all so only check if requirement exists
        if (permission != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
            // checkCallingOrSelfPermission passes if either the process in the current binder call
            // or this app holds the permission.
            return ServiceState.NO_PERMISSION;
        }

        return ServiceState.AVAILABLE;
    }

    /**
     * Gets status of the payment application
     *
     * @param context Context
     * @return Payment application status
     */
    public static ServiceState getPaymentApplicationStatus(Context context) {

        if (!isPaymentApplicationInstalled(context)) {
            return ServiceState.UNAVAILABLE;
        }

        PackageManager pm = context.getPackageManager();
        // Binder.getCallingUid is the uid of the process in the current binder call, or this
        // process's own uid outside one, so the permission is checked against that package's name.
        String packageName = pm.getNameForUid(Binder.getCallingUid());
        int permission = context.getPackageManager().checkPermission(Permissions.CONFIGURATION, packageName);
        // Only an exact PERMISSION_GRANTED passes; any other result gives NO_PERMISSION.
        if (PackageManager.PERMISSION_GRANTED != permission) {
            return ServiceState.NO_PERMISSION;
        }

        return ServiceState.AVAILABLE;
    }

    private static boolean isServiceInstalled(Class<? extends AeviService> serviceClass, Context context) {
        // The intent action is the name AeviServiceProvider gives for the service class.
        Intent serviceIntent = new Intent(AeviServiceProvider.getServicesName(serviceClass));
        return hasUniqueServiceResolver(serviceIntent, "service " + serviceClass.getSimpleName(), context);
    }

    public static boolean isPaymentApplicationInstalled(Context context) {
        return hasUniqueActivityResolver(AeviRequest.createPaymentRequestIntent(), "Payment Application", context);
    }

    /**
     * Zero matches and several matches both count as not installed. For example, two apps
     * answering the same action give false, and the count is logged.
     */
    private static boolean hasUniqueServiceResolver(Intent intent, String componentName, Context context) {

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(intent, 0);
        if (resolveInfo == null || resolveInfo.size() == 0) {
            Log.e(TAG, "Did not find any providers for " + componentName);
            return false;
        } else if (resolveInfo.size() > 1) {
            Log.e(TAG, String.format("Found %s providers for %s", resolveInfo.size(), componentName));
            return false;
        }

        return true;
    }

    /**
     * Applies the same exactly-one rule as hasUniqueServiceResolver, but resolves the intent
     * against activities.
     */
    private static boolean hasUniqueActivityResolver(Intent intent, String componentName, Context context) {

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        if (resolveInfo == null || resolveInfo.size() == 0) {
            Log.e(TAG, "Did not find any providers for " + componentName);
            return false;
        } else if (resolveInfo.size() > 1) {
            Log.e(TAG, String.format("Found %s providers for %s", resolveInfo.size(), componentName));
            return false;
        }

        return true;
    }
}
