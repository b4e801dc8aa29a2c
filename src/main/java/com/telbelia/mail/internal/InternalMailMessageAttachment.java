/*
 * Wraps a MailMessageAttachment so it can travel through a Parcel as file name, content type,
 * content length and content bytes. These are read back in the same order into a new attachment.
 */
package com.telbelia.mail.internal;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.mail.MailMessageAttachment;

public class InternalMailMessageAttachment implements Parcelable {

    private MailMessageAttachment attachment;

    public InternalMailMessageAttachment(MailMessageAttachment attachment) {
        this.attachment = attachment;
    }

    public InternalMailMessageAttachment(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachment.getFileName());
        dest.writeString(attachment.getContentType());
        // The explicit length lets the reader size the array before readByteArray, which fills an
        // array of exactly the written length.
        dest.writeInt(attachment.getContent().length);
        dest.writeByteArray(attachment.getContent());
    }

    void readFromParcel(Parcel in) {
        String fileName = in.readString();
        String contentType = in.readString();
        int length = in.readInt();
        // A negative length, or one larger than the bytes left in the Parcel, marks corrupt data
        // and is rejected before any array is allocated.
        if (length < 0 || length > in.dataAvail()) {
            throw new BadParcelableException("Invalid attachment length: " + length);
        }
        byte[] content = new byte[length];
        in.readByteArray(content);
        // This replaces any existing attachment, and the Parcel constructor relies on it to set
        // the field.
        attachment = new MailMessageAttachment(fileName, content, contentType);
    }

    public MailMessageAttachment getMailMessageAttachment() {
        return attachment;
    }

    public static final Parcelable.Creator<InternalMailMessageAttachment> CREATOR
            = new Parcelable.Creator<InternalMailMessageAttachment>() {
        public InternalMailMessageAttachment createFromParcel(Parcel in) {
            return new InternalMailMessageAttachment(in);
        }

        public InternalMailMessageAttachment[] newArray(int size) {
            return new InternalMailMessageAttachment[size];
        }
    };
}
