/*
 * Groups the three tracks from one read of a stripe into an immutable holder. Nothing is checked
 * or copied, so each getter returns exactly what the constructor was given, null included.
 */
package com.telbelia.magstripe;

/**
 * The three tracks read from a card's magnetic stripe. A track that could not be read is
 * MagStripeTrack.ERROR_TRACK.
 */
public class MagStripeTracks {

    private final MagStripeTrack track1;
    private final MagStripeTrack track2;
    private final MagStripeTrack track3;

    public MagStripeTracks(MagStripeTrack track1, MagStripeTrack track2, MagStripeTrack track3) {
        this.track1 = track1;
        this.track2 = track2;
        this.track3 = track3;
    }

    public MagStripeTrack getTrack1() {
        return track1;
    }

    public MagStripeTrack getTrack2() {
        return track2;
    }

    public MagStripeTrack getTrack3() {
        return track3;
    }
}
