/*
 * Checks that one LED service provider can connect several times, that close unbinds all of its
 * open connections, and that it can connect again after closing; also that connecting without
 * terminal services installed throws.
 */
package com.telbelia.helpers.services;

import android.app.Application;

import com.telbelia.Connect;
import com.telbelia.led.LedServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AeviServiceProviderTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void closeUnbindsEveryConnection() throws Exception {
        TerminalServices.install(context);
        LedServiceProvider provider = new LedServiceProvider(context);
        assertNotNull(Connect.to(provider));
        assertNotNull(Connect.to(provider));

        provider.close();

        // Both connections opened by the two connects were unbound by the single close.
        assertEquals(2, shadowOf(context).getUnboundServiceConnections().size());

        assertNotNull(Connect.to(provider));
        provider.close();
        // The unbind count is cumulative, so 3 means only the new connection was unbound this
        // time.
        assertEquals(3, shadowOf(context).getUnboundServiceConnections().size());
    }

    @Test
    public void withoutTheServiceTheBindIsRefused() {
        // No TerminalServices are installed here, and binding fails with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new LedServiceProvider(context).connect(service -> { }));
    }
}
