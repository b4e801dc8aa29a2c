/*
 * Tests SystemBarService: over a Connect.to connection each button setter must reach its own field
 * of the TerminalServices system bar, and disableRestore must set disable_restart on a Bundle.
 */
package com.telbelia.systembar;

import android.app.Application;
import android.os.Bundle;

import com.telbelia.Connect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemBarServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void setsEachButtonsVisibility() throws Exception {
        TerminalServices terminal = TerminalServices.install(context);
        SystemBarService systemBar = Connect.to(new SystemBarServiceProvider(context));

        // The values are mixed, so a setter that wrote another button's field would fail.
        systemBar.setHomeButtonVisibility(false);
        systemBar.setBackButtonVisibility(true);
        systemBar.setRecentAppsButtonVisibility(false);

        assertEquals(false, terminal.systemBar.homeVisible);
        assertEquals(true, terminal.systemBar.backVisible);
        assertEquals(false, terminal.systemBar.recentAppsVisible);
    }

    @Test
    public void disableRestoreSetsItsFlag() {
        // Given null, disableRestore makes a new Bundle to hold the flag.
        assertTrue(SystemBarService.disableRestore(null).getBoolean("disable_restart"));

        Bundle state = new Bundle();
        state.putString("kept", "yes");
        // A given Bundle is changed in place and returned, with its other entries kept.
        assertSame(state, SystemBarService.disableRestore(state));
        assertTrue(state.getBoolean("disable_restart"));
        assertEquals("yes", state.getString("kept"));
    }
}
