/*
 * Part of the terminal services stand-in (see TerminalServices): the transaction log, keeping the
 * events logged against each transaction id.
 */
package stubs.terminal;

import com.telbelia.transactionlog.ITransactionLogService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionLog extends ITransactionLogService.Stub {

    public final Map<String, List<String>> events = new HashMap<>();

    @Override
    public void log(String transactionId, String eventDescription) {
        events.computeIfAbsent(transactionId, id -> new ArrayList<>()).add(eventDescription);
    }
}
