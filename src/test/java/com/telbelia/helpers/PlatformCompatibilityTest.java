/*
 * Reads platform compatibility from the installed TerminalServices and checks per-API usability
 * and status, that an older API version throws CompatibilityException, and that without
 * TerminalServices installed the configuration provider is reported as not available.
 */
package com.telbelia.helpers;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlatformCompatibilityTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void readsEachApisStatus() throws Exception {
        TerminalServices terminal = TerminalServices.install(context);
        terminal.platformStatus.put("PAYMENT_REQUEST", new String[0]);
        // Both status names are kept, so the refund API is blocked for two reasons at once.
        terminal.platformStatus.put("REFUND_REQUEST", new String[]{"INCOMPATIBLE", "DISABLED"});

        PlatformCompatibility compatibility = PlatformCompatibility.getPlatformCompatibility(context);

        assertTrue(compatibility.isPaymentApiUsable());
        assertFalse(compatibility.isRefundRequestApiUsable());
        assertEquals(EnumSet.of(ApiStatus.INCOMPATIBLE, ApiStatus.DISABLED), compatibility.getRefundRequestApiStatus());
        // unlike the terminal configuration, an API that is not listed has no status
        assertTrue(compatibility.isMailApiUsable());
    }

    @Test
    public void anOlderTerminalIsIncompatible() throws Exception {
        TerminalServices terminal = TerminalServices.install(context);
        // Reporting API version 1.1 makes the terminal too old for this library, so reading
        // throws.
        terminal.apiMajor = 1;
        terminal.apiMinor = 1;

        assertThrows(CompatibilityException.class, () -> PlatformCompatibility.getPlatformCompatibility(context));
    }

    @Test
    public void withoutTheConfigurationProviderItIsNotAvailable() {
        // Nothing is installed in this test, so the provider lookup fails with
        // ProviderNotAvailableException.
        assertThrows(ProviderNotAvailableException.class, () -> PlatformCompatibility.getPlatformCompatibility(context));
    }
}
