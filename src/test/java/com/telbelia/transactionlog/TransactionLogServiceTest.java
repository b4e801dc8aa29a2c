/*
 * Tests that TransactionLogService.log passes each event to the terminal's transaction log under
 * its transaction id, keeping the events of one id in the order they were logged.
 */
package com.telbelia.transactionlog;

import android.app.Application;

import com.telbelia.Connect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransactionLogServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void logsEventsAgainstTheirTransaction() throws Exception {
        TerminalServices terminal = TerminalServices.install(context);
        TransactionLogService log = Connect.to(new TransactionLogServiceProvider(context));

        log.log("TX-1", "card read");
        log.log("TX-2", "started");
        // A TX-2 event comes between the two TX-1 events, so the test shows grouping by id and not
        // just arrival order.
        log.log("TX-1", "approved");

        assertEquals(Arrays.asList("card read", "approved"), terminal.transactionLog.events.get("TX-1"));
        assertEquals(Arrays.asList("started"), terminal.transactionLog.events.get("TX-2"));
    }
}
