/*
 * Part of the terminal services stand-in (see TerminalServices): the LED. It keeps what it was
 * last told to show; 0 is off.
 */
package stubs.terminal;

import android.app.Notification;

import com.telbelia.led.ILedService;
import com.telbelia.led.LedPhase;
import com.telbelia.led.LedSequenceParams;

public class Led extends ILedService.Stub {

    public int colour;
    public LedPhase[] sequence;
    public LedSequenceParams sequenceParams;
    public int notificationColour;

    @Override
    public void cancel() {
        colour = 0;
        sequence = null;
        sequenceParams = null;
        notificationColour = 0;
    }

    @Override
    public void notify(Notification notification) {
        notificationColour = notification.ledARGB;
    }

    @Override
    public void setLedColour(int colour) {
        this.colour = colour;
    }

    @Override
    public void setLedSequence(LedPhase[] phases, LedSequenceParams params) {
        sequence = phases;
        sequenceParams = params;
    }
}
