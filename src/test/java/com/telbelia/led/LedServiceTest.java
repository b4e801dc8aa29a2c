/*
 * Checks that the LED service reached through Connect.to passes colours, phase sequences,
 * notification colours and cancel through to the led state of the installed TerminalServices. It
 * also checks that an LedPhase accepts only colours that are fully opaque or exactly zero, whether
 * it is built directly or read from a Parcel. The test installs TerminalServices before it calls
 * Connect.to, and it reads every result back from terminal.led.
 */
package com.telbelia.led;

import android.app.Application;
import android.app.Notification;
import android.graphics.Color;
import android.os.Parcel;

import com.telbelia.Connect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LedServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("deprecation")
    public void showsColoursSequencesAndNotifications() throws Exception {
        TerminalServices terminal = TerminalServices.install(context);
        LedService led = Connect.to(new LedServiceProvider(context));

        led.setLedColour(Color.RED);
        assertEquals(Color.RED, terminal.led.colour);

        // The two phases should arrive in the same order, so index 1 holds the blue 300 ms phase.
        // The params (true, false) should read back as repeating on and fill-after off.
        led.setLedSequence(new LedPhase[]{new LedPhase(Color.GREEN, 200), new LedPhase(Color.BLUE, 300)},
                new LedSequenceParams(true, false));
        assertEquals(2, terminal.led.sequence.length);
        assertEquals(Color.BLUE, terminal.led.sequence[1].getColour());
        assertEquals(300, terminal.led.sequence[1].getDuration());
        assertTrue(terminal.led.sequenceParams.isRepeating());
        assertFalse(terminal.led.sequenceParams.isFillAfter());

        // The ledARGB field is deprecated, which is why the method suppresses deprecation
        // warnings.
        Notification notification = new Notification();
        notification.ledARGB = Color.YELLOW;
        led.enable(notification);
        assertEquals(Color.YELLOW, terminal.led.notificationColour);

        // A single cancel should clear both outputs: the plain colour drops to 0 and the sequence
        // becomes null.
        led.cancel();
        assertEquals(0, terminal.led.colour);
        assertNull(terminal.led.sequence);
    }

    @Test
    public void aPhaseTakesOnlyOpaqueColoursOrOff() {
        // Zero is the one colour allowed without full alpha, so 0 stands for off. 0x80FF0000 has
        // alpha 0x80 and is refused. 0x00FF0000 has alpha 0 but non-zero colour bits, so it is
        // refused too.
        assertEquals(0, new LedPhase(0, 10).getColour());
        assertEquals(Color.WHITE, new LedPhase(Color.WHITE, 10).getColour());
        assertThrows(IllegalArgumentException.class, () -> new LedPhase(0x80FF0000, 10));
        assertThrows(IllegalArgumentException.class, () -> new LedPhase(0x00FF0000, 10));

        // The two ints are written in the order createFromParcel reads them, colour then duration.
        // This shows the parcel path applies the same alpha rule: alpha 0x7F is refused.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0x7F00FF00);
        parcel.writeInt(10);
        // Rewinding to position 0 makes the read start at the colour int instead of past the end
        // of the data.
        parcel.setDataPosition(0);
        assertThrows(IllegalArgumentException.class, () -> LedPhase.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
