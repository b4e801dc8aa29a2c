package com.telbelia.led;

import android.app.Notification;
import com.telbelia.led.LedPhase;
import com.telbelia.led.LedSequenceParams;

/** The terminal's LED service. */
interface ILedService {
    void cancel();
    void notify(in Notification notification);
    void setLedColour(int colour);
    void setLedSequence(in LedPhase[] phases, in LedSequenceParams params);
}
