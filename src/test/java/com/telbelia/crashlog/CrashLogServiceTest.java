/*
 * Connects to the crash log service of the installed TerminalServices, sends one crash text and
 * checks that null is refused with IllegalArgumentException and that only the valid text reached
 * the terminal.
 */
package com.telbelia.crashlog;

import android.app.Application;

import com.telbelia.Connect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class CrashLogServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void sendsCrashDataAndRefusesNull() throws Exception {
        TerminalServices terminal = TerminalServices.install(context);
        CrashLogService crashLog = Connect.to(new CrashLogServiceProvider(context));

        crashLog.send("java.lang.IllegalStateException at Checkout.pay");
        // The null send throws before anything reaches the terminal, which is why received holds a
        // single entry.
        assertThrows(IllegalArgumentException.class, () -> crashLog.send(null));

        assertEquals(Collections.singletonList("java.lang.IllegalStateException at Checkout.pay"), terminal.crashLog.received);
    }
}
