/*
 * Checks how payment application configuration and status are read. PaymentAppConfiguration is
 * read from the PaymentApp's answer to a configuration request intent, and PaymentConfiguration is
 * read directly from the context. Each test first shapes the installed PaymentApp through its
 * public fields, then fetches and compares. The status test changes the test package's own
 * requested permissions and the activities that answer the request entry point. It then shows that
 * PaymentAppConfiguration and ServiceStateHelper reach different results from the same
 * permissions.
 */
package com.telbelia.payment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Binder;

import com.telbelia.helpers.ApiStatus;
import com.telbelia.helpers.CompatibilityException;
import com.telbelia.status.ServiceState;
import com.telbelia.status.ServiceStateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.Currency;
import java.util.EnumSet;

import stubs.apps.Activities;
import stubs.apps.PaymentApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentAppConfigurationTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Builds the request intent, has the installed PaymentApp answer it through Activities.answer,
     * and parses the reply with fromIntent.
     */
    private PaymentAppConfiguration fetch() throws Exception {
        return PaymentAppConfiguration.fromIntent(Activities.answer(context, PaymentAppConfigurationRequest.createIntent()));
    }

    @Test
    public void readsThePaymentAppsConfiguration() throws Exception {
        PaymentApp paymentApp = PaymentApp.install(context);
        // Adding MID-2 gives two merchants, so the app already holds one; the provider test below
        // shows it is MID-1.
        paymentApp.merchants.put("MID-2", "Bakery");
        // retainAll narrows the supported transactions to exactly payment and refund, in that
        // order, as the array assertion expects.
        paymentApp.supportedTransactions.retainAll(Arrays.asList(TransactionType.PAYMENT, TransactionType.REFUND));
        paymentApp.state = ApplicationState.BUSY;
        // An empty status array marks payment as usable, while INCOMPATIBLE marks refund as not.
        paymentApp.requestStatus.put("PAYMENT_REQUEST", new String[0]);
        paymentApp.requestStatus.put("REFUND_REQUEST", new String[]{"INCOMPATIBLE"});
        paymentApp.accessibleMode = true;
        paymentApp.combinedReceipt = true;

        PaymentAppConfiguration configuration = fetch();

        assertEquals("2.3.0", configuration.getVersion());
        assertEquals("Stand-in Payments", configuration.getVendor());
        assertArrayEquals(new Currency[]{Currency.getInstance("GBP"), Currency.getInstance("EUR")}, configuration.getSupportedCurrencies());
        assertEquals(Currency.getInstance("GBP"), configuration.getDefaultCurrency());
        assertEquals(2, configuration.getMerchants().length);
        // The loop compares merchants by looking up each ID, so the order of the merchants in the
        // configuration does not matter.
        for (MerchantInfo merchant : configuration.getMerchants()) {
            assertEquals(paymentApp.merchants.get(merchant.getMerchantId()), merchant.getName());
        }
        assertArrayEquals(new TransactionType[]{TransactionType.PAYMENT, TransactionType.REFUND}, configuration.getSupportedTransactionTypes());
        assertEquals(ApplicationState.BUSY, configuration.getApplicationState());
        assertTrue(configuration.isPaymentApiUsable());
        assertEquals(EnumSet.of(ApiStatus.INCOMPATIBLE), configuration.getRefundRequestApiStatus());
        // Token requests were never put into requestStatus, yet they read as INCOMPATIBLE, so an
        // unlisted request comes back as incompatible.
        assertEquals(EnumSet.of(ApiStatus.INCOMPATIBLE), configuration.getTokenApiStatus());
        assertFalse(configuration.isIntegratedMode());
        assertTrue(configuration.hasAccessibilityMode());
        assertTrue(configuration.canPrintCombinedReceipt());
    }

    @Test
    public void integratedModeDisablesEveryListedRequestAndIsBroadcast() throws Exception {
        PaymentApp paymentApp = PaymentApp.install(context);
        // With integrated mode on, the listed payment request changes from usable to DISABLED. The
        // unlisted deposit request stays INCOMPATIBLE only.
        paymentApp.integratedMode = true;
        paymentApp.requestStatus.put("PAYMENT_REQUEST", new String[0]);

        PaymentAppConfiguration configuration = fetch();

        assertEquals(EnumSet.of(ApiStatus.DISABLED), configuration.getPaymentApiStatus());
        assertEquals(EnumSet.of(ApiStatus.INCOMPATIBLE), configuration.getDepositApiStatus());
        Intent broadcast = configuration.getIntegratedModeBroadcastIntent();
        assertEquals(PaymentAppConfiguration.ACTION_BROADCAST_INTEGRATED_MODE, broadcast.getAction());
        assertTrue(broadcast.getBooleanExtra(PaymentAppConfiguration.EXTRA_INTEGRATED_MODE, false));
    }

    @Test
    public void anIncompatibleVersionIsRefused() throws Exception {
        // The default version 2.3.0 is accepted, while 1.9.0 makes fetch throw
        // CompatibilityException.
        PaymentApp.install(context).version = "1.9.0";

        assertThrows(CompatibilityException.class, this::fetch);
    }

    @Test
    public void readsThePaymentConfigurationProvider() throws Exception {
        // The configuration is asked for before any PaymentApp is installed, so the call fails
        // with the not-installed exception.
        assertThrows(PaymentApplicationNotInstalledException.class, () -> PaymentConfiguration.getPaymentConfiguration(context));

        PaymentApp.install(context).state = ApplicationState.BUSY;
        PaymentConfiguration configuration = PaymentConfiguration.getPaymentConfiguration(context);

        assertEquals("Stand-in Payments", configuration.getVendor());
        // This path reports only the merchant ID MID-1 and every TransactionType value, unlike the
        // configuration fetched above.
        assertArrayEquals(new String[]{"MID-1"}, configuration.getMerchantIds());
        assertEquals(Currency.getInstance("GBP"), configuration.getDefaultCurrency());
        assertEquals(2, configuration.getSupportedCurrencies().length);
        assertEquals(TransactionType.values().length, configuration.getSupportedTransactionTypes().length);
        assertEquals(ApplicationState.BUSY, configuration.getApplicationState());
    }

    private void assertStatus(ServiceState expected) {
        assertEquals(expected, PaymentAppConfiguration.getPaymentApplicationStatus(context));
    }

    @Test
    public void thePaymentApplicationsStatusFollowsItsInstallAndPermissions() throws Exception {
        // Mapping the calling uid to this package makes the permission checks read the PackageInfo
        // edited below.
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.setNameForUid(Binder.getCallingUid(), context.getPackageName());
        PackageInfo self = packageManager.getInternalMutablePackageInfo(context.getPackageName());
        // requestedPermissionsFlags is matched to requestedPermissions by index, so the two arrays
        // have to keep the same length.
        self.requestedPermissions = new String[]{"com.telbelia.permission.PAYMENT_REQUEST"};
        self.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        assertStatus(ServiceState.UNAVAILABLE);
        assertFalse(ServiceStateHelper.isPaymentApplicationInstalled(context));

        PaymentApp.install(context);
        // Holding only PAYMENT_REQUEST gives NO_PERMISSION from both checks.
        assertStatus(ServiceState.NO_PERMISSION);
        assertEquals(ServiceState.NO_PERMISSION, ServiceStateHelper.getPaymentApplicationStatus(context));

        // With only CONFIGURATION requested, the two checks disagree. ServiceStateHelper reports
        // AVAILABLE, but PaymentAppConfiguration still wants PAYMENT_REQUEST as well.
        self.requestedPermissions = new String[]{"com.telbelia.permission.CONFIGURATION"};
        assertStatus(ServiceState.NO_PERMISSION);
        assertEquals(ServiceState.AVAILABLE, ServiceStateHelper.getPaymentApplicationStatus(context));

        self.requestedPermissions = new String[]{"com.telbelia.permission.CONFIGURATION", "com.telbelia.permission.PAYMENT_REQUEST"};
        self.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, PackageInfo.REQUESTED_PERMISSION_GRANTED};
        // Both permissions granted makes PaymentAppConfiguration report AVAILABLE.
        assertStatus(ServiceState.AVAILABLE);

        // A second activity in another package answers the request entry point. Two matching
        // payment applications make both checks report UNAVAILABLE, even though every permission
        // is held.
        ComponentName second = new ComponentName("com.other.payments", "com.other.payments.Pay");
        packageManager.addActivityIfNotPresent(second);
        IntentFilter filter = new IntentFilter(AeviRequest.REQUEST_ENTRY_POINT);
        // The default category is added so that the filter matches implicit activity lookups for
        // the entry point.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(second, filter);
        assertStatus(ServiceState.UNAVAILABLE);
        assertEquals(ServiceState.UNAVAILABLE, ServiceStateHelper.getPaymentApplicationStatus(context));
    }
}
