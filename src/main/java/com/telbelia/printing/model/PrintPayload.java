/*
 * Keeps the lines to print in its bundle as one string list under a single key, and is parcelled
 * by writing and reading that whole bundle. append copies the current list, adds the line and
 * stores the copy back, so lines keep the order they were appended in and a list fetched earlier
 * with getLines is not changed.
 */
package com.telbelia.printing.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.helpers.BundleWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The content to print: lines of text, printed in the order they were added.
 */
public class PrintPayload extends BundleWrapper implements Parcelable {

    private static final String KEY_LINES = "LINES";

    public PrintPayload() {
        super();
    }

    public PrintPayload(Bundle bundle) {
        super(bundle);
    }

    /**
     * Adds a line of text after those already added.
     *
     * @param line the text of the line
     * @return this payload
     */
    public PrintPayload append(String line) {
        // Copying through getLines means an empty payload starts from a fresh list instead of
        // null.
        ArrayList<String> lines = new ArrayList<>(getLines());
        lines.add(line);
        getBundle().putStringArrayList(KEY_LINES, lines);
        return this;
    }

    /**
     * @return the lines in the order they were added, empty if there are none
     */
    public List<String> getLines() {
        List<String> lines = getBundle().getStringArrayList(KEY_LINES);
        // When the key is present the bundle's own list is returned, so adding to it changes the
        // payload; when absent a new empty list comes back and changes to it are lost.
        return lines == null ? new ArrayList<String>() : lines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(getBundle());
    }

    public static final Parcelable.Creator<PrintPayload> CREATOR = new Parcelable.Creator<PrintPayload>() {
        @Override
        public PrintPayload createFromParcel(Parcel in) {
            // Giving this class's loader lets the bundle's contents be read back after
            // unparcelling.
            return new PrintPayload(in.readBundle(PrintPayload.class.getClassLoader()));
        }

        @Override
        public PrintPayload[] newArray(int size) {
            return new PrintPayload[size];
        }
    };
}
