/*
 * Carries the three magnetic stripe tracks across a Parcel by copying them into the
 * MagStripeTracks superclass. Writing and reading must follow the same order: track 1, 2, then 3.
 * Each track is a validity int and, for a valid track only, a length int followed by its bytes.
 */
package com.telbelia.magstripe.internal.wrappers;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.magstripe.MagStripeTrack;
import com.telbelia.magstripe.MagStripeTracks;

public class MagStripeTracksWrapper extends MagStripeTracks implements Parcelable {

    public MagStripeTracksWrapper(MagStripeTracks magStripeTracks) {
        super(magStripeTracks.getTrack1(), magStripeTracks.getTrack2(), magStripeTracks.getTrack3());
    }

    public MagStripeTracksWrapper(Parcel in) {
        // Java evaluates arguments left to right, so the three reads consume tracks 1, 2 and 3 in
        // the order writeToParcel wrote them.
        super(readTrackFromParcel(in), readTrackFromParcel(in), readTrackFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeTrackToParcel(dest, getTrack1());
        writeTrackToParcel(dest, getTrack2());
        writeTrackToParcel(dest, getTrack3());
    }

    private void writeTrackToParcel(Parcel out, MagStripeTrack value) {
        if (value.isValid()) {
            // Write true if value is valid. False if it equals the error track
            out.writeInt(1);
            out.writeInt(value.getData().length);
            out.writeByteArray(value.getData());
        } else {
            // Only the flag is written, and the reader turns it back into
            // MagStripeTrack.ERROR_TRACK, so an invalid track's data is not carried.
            out.writeInt(0);
        }
    }

    private static MagStripeTrack readTrackFromParcel(Parcel in) {
        int valid = in.readInt();
        if (valid == 0) {
            return MagStripeTrack.ERROR_TRACK;
        }

        int length = in.readInt();
        // A corrupt length is rejected before any array is allocated: for example, 5000 with only
        // 100 bytes left throws instead of creating a large array.
        if (length < 0 || length > in.dataAvail()) {
            throw new BadParcelableException("Invalid track length: " + length);
        }
        // writeByteArray wrote the bytes with their own length even when there are none, so they
        // are read back for an empty track too.
        byte[] content = new byte[length];
        in.readByteArray(content);
        return new MagStripeTrack(content);
    }


    public static final Parcelable.Creator<MagStripeTracksWrapper> CREATOR = new Parcelable.Creator<MagStripeTracksWrapper>() {

        @Override
        public MagStripeTracksWrapper createFromParcel(Parcel in) {
            return new MagStripeTracksWrapper(in);
        }

        @Override
        public MagStripeTracksWrapper[] newArray(int size) {
            return new MagStripeTracksWrapper[size];
        }
    };

}
