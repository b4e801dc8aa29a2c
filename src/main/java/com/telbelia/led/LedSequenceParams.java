package com.telbelia.led;

import android.os.Parcel;
import android.os.Parcelable;

public class LedSequenceParams implements Parcelable {

    /**
     * The public constructor sets repeatCount to either INFINITE or 1.
     */
    public static final int INFINITE = -1;
    public static final int RESTART = 1;
    public static final int REVERSE = 2;

    private int repeatMode; // RESTART or REVERSE
    private int repeatCount;
    private boolean fillAfter;

    /**
     * Allow the LED sequence to be optionally repeated.
     * The repeated sequence cycles through the entire sequence of phases.
     *
     * @param repeat    if true, repeat the sequence infinitely
     * @param fillAfter if true, leave the LED colour as set by the last phase
     */
    public LedSequenceParams(boolean repeat, boolean fillAfter) {
        // repeatMode is always RESTART here. REVERSE can only arrive through the parcel
        // constructor.
        this.repeatMode = RESTART;
        this.repeatCount = repeat ? INFINITE : 1;
        this.fillAfter = fillAfter;
    }

    /**
     * @return true if the sequence should repeat infinitely
     */
    public boolean isRepeating() {
        // Any count other than INFINITE, including values read from a parcel, counts as not
        // repeating.
        return this.repeatCount == INFINITE;
    }

    /**
     * @return true if the last entry in an array of LedPhase's should be left in place
     */
    public boolean isFillAfter() {
        return fillAfter;
    }


    /* Parcel */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(repeatMode);
        dest.writeInt(repeatCount);
        // Booleans are sent as 1 or 0, and createFromParcel treats only 1 as true.
        dest.writeInt(fillAfter ? 1 : 0);
    }

    public static final Parcelable.Creator<LedSequenceParams> CREATOR = new Parcelable.Creator<LedSequenceParams>() {

        public LedSequenceParams createFromParcel(Parcel in) {
            // Arguments are read left to right in write order: mode, count, fill flag. The values
            // are not checked.
            return new LedSequenceParams(in.readInt(), in.readInt(), in.readInt() == 1);
        }

        public LedSequenceParams[] newArray(int size) {
            return new LedSequenceParams[size];
        }
    };

    /**
     * Constructor for the Parcel interface
     */
    protected LedSequenceParams(int repeatMode, int repeatCount, boolean fillAfter) {
        this.repeatMode = repeatMode;
        this.repeatCount = repeatCount;
        this.fillAfter = fillAfter;
    }
}
