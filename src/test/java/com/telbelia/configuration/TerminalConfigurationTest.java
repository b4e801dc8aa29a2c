/*
 * Reads a terminal configuration from the installed TerminalServices and checks version, terminal
 * id, device flags and per-API status. Also checks that a different major API version throws
 * CompatibilityException and that terminal services count as installed only after
 * TerminalServices.install.
 */
package com.telbelia.configuration;

import android.app.Application;

import com.telbelia.helpers.ApiStatus;
import com.telbelia.helpers.CompatibilityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.EnumSet;

import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TerminalConfigurationTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheTerminalsConfiguration() throws Exception {
        TerminalServices terminal = TerminalServices.install(context);
        terminal.terminalId = "TID-42";
        terminal.apiStatus.put("PRINTING", new String[0]);
        // The blank entry among the status names is dropped, leaving only DISABLED for the LED
        // API.
        terminal.apiStatus.put("LED", new String[]{"DISABLED", " "});

        TerminalConfiguration configuration = TerminalConfiguration.getTerminalConfiguration(context);

        assertEquals("2.3.0", configuration.getVersion());
        assertEquals("TID-42", configuration.getTerminalId());
        assertTrue(configuration.isSimulator());
        assertFalse(configuration.isAeviDevice());
        // An empty status array makes the API usable.
        assertTrue(configuration.isPrintApiUsable());
        assertFalse(configuration.isLedApiUsable());
        assertEquals(EnumSet.of(ApiStatus.DISABLED), configuration.getLedApiStatus());
        // Mail has no entry in apiStatus, and an API that is not listed reads as INCOMPATIBLE.
        assertFalse(configuration.isMailApiUsable());
        assertEquals(Collections.singleton(ApiStatus.INCOMPATIBLE), configuration.getMailApiStatus());
    }

    @Test
    public void anotherMajorVersionIsIncompatible() throws Exception {
        TerminalServices terminal = TerminalServices.install(context);
        // With the API major set to 3 the reported version no longer shares this library's major
        // version, so reading throws.
        terminal.apiMajor = 3;

        assertThrows(CompatibilityException.class, () -> TerminalConfiguration.getTerminalConfiguration(context));
    }

    @Test
    public void terminalServicesAreInstalledOnlyWithTheStandIn() throws Exception {
        // Nothing is installed yet at this point, so the check must be false.
        assertFalse(TerminalConfiguration.isTerminalServicesInstalled(context));

        TerminalServices.install(context);

        assertTrue(TerminalConfiguration.isTerminalServicesInstalled(context));
    }
}
