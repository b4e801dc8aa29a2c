/*
 * Wraps a MailMessage so it can be sent through a Parcel, and holds the int codes that the mail
 * service returns from connection validation, which MailService.send maps to exceptions.
 * writeToParcel and readFromParcel share one field order: subject; the To, CC and BCC lists, each
 * as a count plus strings; a content-type flag; the message body; then an attachment count
 * followed by each attachment as an InternalMailMessageAttachment.
 */
package com.telbelia.mail.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.mail.MailMessage;
import com.telbelia.mail.MailMessageAttachment;

import java.util.List;

public class InternalMailMessage implements Parcelable {

    public static final int EVERYTHING_OK_VALIDATION_RESULT = 1;
    public static final int AUTHENTICATION_ERROR_VALIDATION_RESULT = 2;
    public static final int SSL_CONNECTION_ERROR_VALIDATION_RESULT = 3;
    public static final int MAIL_SERVICE_NOT_CONFIGURED = 4;

    private MailMessage mailMessage;

    public InternalMailMessage(MailMessage message) {
        this.mailMessage = message;
    }

    public InternalMailMessage(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mailMessage.getSubject());
        writeStringArray(dest, mailMessage.getRecipientsTo());
        writeStringArray(dest, mailMessage.getRecipientsCC());
        writeStringArray(dest, mailMessage.getRecipientsBCC());

        // The flag is the reverse of a boolean: 0 means HTML and 1 means plain text. A message
        // where no content setter was called has a null type, so it is written as plain and reads
        // back as text/plain.
        if (mailMessage.hasHTMLContent()) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
        }
        dest.writeString(mailMessage.getMessage());

        dest.writeInt(mailMessage.getAttachments().size());
        for (MailMessageAttachment attachment : mailMessage.getAttachments()) {
            dest.writeParcelable(new InternalMailMessageAttachment(attachment), flags);
        }
    }

    /**
     * Rebuilds the message through the public setters, so every address passes the email check
     * again and an invalid one throws IllegalArgumentException partway through the read. If
     * mailMessage is already set, the read values are appended to its lists.
     */
    void readFromParcel(Parcel in) {
        if (mailMessage == null) {
            mailMessage = new MailMessage();
        }
        mailMessage.setSubject(in.readString());

        int nrOfTos = in.readInt();
        for (int i = 0; i < nrOfTos; i++ ) {
            mailMessage.addTo(in.readString());
        }

        int nrOfCcs = in.readInt();
        for (int i = 0; i < nrOfCcs; i++ ) {
            mailMessage.addCc(in.readString());
        }

        int nrOfBccs = in.readInt();
        for (int i = 0; i < nrOfBccs; i++ ) {
            mailMessage.addBcc(in.readString());
        }

        boolean isHtml = in.readInt() == 0; // See write method above
        if (isHtml) {
            mailMessage.setHtmlContent(in.readString());
        } else {
            mailMessage.setPlainContent(in.readString());
        }

        int numberOfAttachments = in.readInt();
        for (int i = 0; i < numberOfAttachments; i++) {
            // The attachment's class loader is passed so that readParcelable can resolve the class
            // name that writeParcelable stored.
            InternalMailMessageAttachment attachmentWrapper = in.readParcelable(InternalMailMessageAttachment.class.getClassLoader());
            mailMessage.addAttachment(attachmentWrapper.getMailMessageAttachment());
        }
    }

    private void writeStringArray(Parcel dest, List<String> elements) {
        dest.writeInt(elements.size());
        for (String element : elements) {
            dest.writeString(element);
        }
    }

    public MailMessage getMailMessage() {
        return mailMessage;
    }

    public static final Parcelable.Creator<InternalMailMessage> CREATOR
            = new Parcelable.Creator<InternalMailMessage>() {
        public InternalMailMessage createFromParcel(Parcel in) {
            return new InternalMailMessage(in);
        }

        public InternalMailMessage[] newArray(int size) {
            return new InternalMailMessage[size];
        }
    };
}
