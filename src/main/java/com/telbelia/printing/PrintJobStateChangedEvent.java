/*
 * Carries one print job's task id and state in two encodings, each read back the way it was
 * written: a Bundle keyed by the Option names, and a Parcel holding the id and then the state's
 * ordinal. The Parcel constructor and CREATOR rebuild events sent across processes, such as those
 * PrintService passes to its listeners.
 */
package com.telbelia.printing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.printing.model.PrintJobState;

/**
 * Contains information for a print job update event
 */
public class PrintJobStateChangedEvent implements Parcelable {

    private int taskId;
    private PrintJobState status;

    /**
     * Names used as Bundle keys, so toBundle and fromBundle stay in agreement.
     */
    private enum Option {
        TASK_ID, JOB_STATUS
    }

    protected PrintJobStateChangedEvent() {
    }

    protected PrintJobStateChangedEvent(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns the ID of the print job related to this payload
     *
     * @return the id
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * Returns the current status of the print job
     *
     * @return the state
     */
    public PrintJobState getStatus() {
        return status;
    }

    /**
     * status must be set, since its toString is called here; fromBundle parses that string back
     * with valueOf.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(Option.TASK_ID.toString(), taskId);
        bundle.putString(Option.JOB_STATUS.toString(), status.toString());
        return bundle;
    }

    public static PrintJobStateChangedEvent fromBundle(Bundle bundle) {
        PrintJobStateChangedEvent event = new PrintJobStateChangedEvent();
        event.taskId = bundle.getInt(Option.TASK_ID.toString());
        event.status = PrintJobState.valueOf(bundle.getString(Option.JOB_STATUS.toString()));
        return event;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        // The state travels as its ordinal, so PrintJobState must list its constants in the same
        // order in both processes, or ordinal 2 would decode as a different state.
        dest.writeInt(status.ordinal());
    }

    void readFromParcel(Parcel in) {
        taskId = in.readInt();
        status = PrintJobState.values()[in.readInt()];
    }

    protected void setStatus(PrintJobState status) {
        this.status = status;
    }

    protected void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public static final Creator<PrintJobStateChangedEvent> CREATOR = new Creator<PrintJobStateChangedEvent>() {
        @Override
        public PrintJobStateChangedEvent createFromParcel(Parcel in) {
            return new PrintJobStateChangedEvent(in);
        }

        @Override
        public PrintJobStateChangedEvent[] newArray(int size) {
            return new PrintJobStateChangedEvent[size];
        }
    };
}
