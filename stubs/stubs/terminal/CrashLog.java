/*
 * Part of the terminal services stand-in (see TerminalServices): the crash log service, keeping
 * what it is sent.
 */
package stubs.terminal;

import com.telbelia.crashlog.ICrashLogService;

import java.util.ArrayList;
import java.util.List;

public class CrashLog extends ICrashLogService.Stub {

    public final List<String> received = new ArrayList<>();

    @Override
    public void send(String crashLogData) {
        received.add(crashLogData);
    }
}
