/*
 * Tests how the status of a service follows from the services the package manager lists and the
 * permissions the app holds, through both ServiceStateHelper and TerminalConfiguration, which
 * assertStatus requires to agree. One installed printing service plus the printing permission
 * group gives AVAILABLE. No service or two services give UNAVAILABLE, and a service without its
 * permission gives NO_PERMISSION.
 */
package com.telbelia.status;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;

import com.telbelia.configuration.TerminalConfiguration;
import com.telbelia.helpers.Permissions;
import com.telbelia.helpers.services.AeviServiceProvider;
import com.telbelia.printing.PrintService;
import com.telbelia.transactionlog.TransactionLogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceStatusTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private void assertStatus(ServiceState expected, Class<PrintService> service) {
        assertEquals(expected, ServiceStateHelper.getServiceStatus(service, context));
        assertEquals(expected, TerminalConfiguration.getServiceStatus(service, context));
    }

    @Test
    public void aServiceWithItsPermissionIsAvailable() throws Exception {
        TerminalServices.install(context);
        // Grants only the printing group.
        shadowOf(context).grantPermissions(Permissions.ServicesGroup.PRINTING);

        assertStatus(ServiceState.AVAILABLE, PrintService.class);
        // the permission is the service's own
        assertEquals(ServiceState.NO_PERMISSION, ServiceStateHelper.getServiceStatus(TransactionLogService.class, context));
    }

    @Test
    public void aServiceWithoutItsPermissionIsNotPermitted() throws Exception {
        TerminalServices.install(context);

        assertStatus(ServiceState.NO_PERMISSION, PrintService.class);
    }

    @Test
    public void noServiceOrTwoAreUnavailable() throws Exception {
        shadowOf(context).grantPermissions(Permissions.ServicesGroup.PRINTING);
        // The permission alone, with nothing installed, still gives UNAVAILABLE.
        assertStatus(ServiceState.UNAVAILABLE, PrintService.class);

        TerminalServices.install(context);
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName second = new ComponentName("com.other.printing", "com.other.printing.PrintService");
        // A second package is registered for the same action that getServicesName gives, so two
        // services match and the status is UNAVAILABLE.
        packageManager.addServiceIfNotPresent(second);
        packageManager.addIntentFilterForService(second, new IntentFilter(AeviServiceProvider.getServicesName(PrintService.class)));

        assertStatus(ServiceState.UNAVAILABLE, PrintService.class);
    }
}
