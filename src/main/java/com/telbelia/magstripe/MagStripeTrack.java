/*
 * Immutable holder for one track's bytes, where a null array marks an unreadable track.
 */
package com.telbelia.magstripe;

import java.util.Arrays;

public class MagStripeTrack {

    /**
     * Shared invalid instance that holds no data.
     */
    public static final MagStripeTrack ERROR_TRACK = new MagStripeTrack(null);

    private final boolean valid;
    private final byte[] data;

    /**
     * An empty array still counts as valid; only null gives an invalid track.
     */
    public MagStripeTrack(byte[] data) {
        if (data == null) {
            this.valid = false;
            this.data = null;
        } else {
            this.valid = true;
            // The bytes are copied in and out, so callers cannot change the stored array.
            this.data = Arrays.copyOf(data, data.length);
        }
    }

    public boolean isValid() {
        return valid;
    }

    public byte[] getData() {
        if (data != null) {
            return Arrays.copyOf(data, data.length);
        }
        return null;
    }

}
