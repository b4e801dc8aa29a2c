package com.telbelia.led;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of an LED sequence, parcelled as colour then duration.
 */
public class LedPhase implements Parcelable {

    protected final int duration;
    protected final int colour;

    /**
     * Describes a LED phase with a given colour and duration
     *
     * @param colour   RGB colour as per Color class semantics
     * @param duration duration in milliseconds
     */
    public LedPhase(int colour, int duration) {
        // 0xFF000000 is -16777216 as an int, so only fully opaque 0xFFRRGGBB values, plus 0, pass
        // this range check.
        if (colour < 0xFF000000 || colour > 0) {
            throw new IllegalArgumentException("Invalid colour");
        }
        this.colour = colour;
        this.duration = duration;
    }

    /**
     * @return the duration of this phase
     */
    public int getDuration() {
        return duration;
    }

    public int getColour() {
        return colour;
    }


    /* Parcel */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(colour);
        dest.writeInt(duration);
    }

    public static final Parcelable.Creator<LedPhase> CREATOR = new Parcelable.Creator<LedPhase>() {

        public LedPhase createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first read is the colour, matching
            // writeToParcel. This constructor also checks the colour again.
            return new LedPhase(in.readInt(), in.readInt());
        }

        public LedPhase[] newArray(int size) {
            return new LedPhase[size];
        }

    };

    /**
     * Constructor for subclasses, with zero duration and colour
     */
    protected LedPhase() {
        this.duration = 0;
        this.colour = 0;
    }

}
