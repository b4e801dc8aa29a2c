package com.telbelia.mail;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a mail message. To send the mail, call {@link MailService#send(MailMessage)}
 * <p>
 * All mails have to have atleast one recipient. Send to as well as cc's and bcc's are supported. In addition,
 * attachments can be added to the mail.
 * <p>
 * A mail will either be send as a plain text mail or an HTML mail depending on the method used to add the content.
 */
public class MailMessage {

    private static final String MESSAGE_TYPE_HTML = "text/html";
    private static final String MESSAGE_TYPE_TEXT = "text/plain";

    private final List<String> recipientsTo = new ArrayList<String>();
    private final List<String> recipientsCC = new ArrayList<String>();
    private final List<String> recipientsBCC = new ArrayList<String>();

    private String subject;
    private String message;
    /**
     * Stays null until a content setter is called, and hasHTMLContent then returns false.
     */
    private String messageType;

    private List<MailMessageAttachment> attachments = new ArrayList<MailMessageAttachment>();

    /**
     * Add a recipient
     *
     * @param to Email address
     * @return MailMessage object
     */
    public MailMessage addTo(String to) {
        checkEmailAddress(to);
        recipientsTo.add(to);
        return this;
    }

    /**
     * Add a CC recipient
     *
     * @param cc Email address
     * @return MailMessage object
     */
    public MailMessage addCc(String cc) {
        checkEmailAddress(cc);
        recipientsCC.add(cc);
        return this;
    }

    /**
     * Add a BCC recipient
     *
     * @param bcc Email address
     * @return MailMessage object
     */
    public MailMessage addBcc(String bcc) {
        checkEmailAddress(bcc);
        recipientsBCC.add(bcc);
        return this;
    }

    /**
     * Every address is matched against Android's Patterns.EMAIL_ADDRESS before it is added, so the
     * recipient lists only ever hold matching addresses. A mismatch throws
     * IllegalArgumentException.
     */
    private void checkEmailAddress(String email) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw new IllegalArgumentException(email + " is not a valid email address");
        }
    }

    /**
     * Set the subject of the email
     *
     * @param subject Subject of the email
     * @return MailMessage object
     */
    public MailMessage setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    /**
     * Set the message content of an HTML message. When this method is used, the message will be send as an HTML mail
     *
     * @param message String containing HTML code.
     * @return MailMessage object
     */
    public MailMessage setHtmlContent(String message) {
        // This shares message and type with setPlainContent, so whichever setter is called last
        // decides both the content and the format.
        this.message = message;
        messageType = MESSAGE_TYPE_HTML;
        return this;
    }

    /**
     * Set the message content of the mail. When this method is used, the message will be send as a plain text email.
     *
     * @param message Plain text message
     * @return MailMessage object
     */
    public MailMessage setPlainContent(String message) {
        this.message = message;
        messageType = MESSAGE_TYPE_TEXT;
        return this;
    }

    /**
     * Add an attachment to the mail message
     *
     * @param attachment {@link com.telbelia.mail.MailMessageAttachment} containing the data
     * @return MailMessage object
     */
    public MailMessage addAttachment(MailMessageAttachment attachment) {
        // Attachments are not checked and are appended in call order, so the same attachment added
        // twice is sent twice.
        attachments.add(attachment);
        return this;
    }

    /**
     * Returns a read-only view, so recipients can only be added through the add methods, which
     * validate the address.
     */
    public List<String> getRecipientsTo() {
        return Collections.unmodifiableList(recipientsTo);
    }

    public List<String> getRecipientsCC() {
        return Collections.unmodifiableList(recipientsCC);
    }

    public List<String> getRecipientsBCC() {
        return Collections.unmodifiableList(recipientsBCC);
    }

    public List<MailMessageAttachment> getAttachments() {
        return Collections.unmodifiableList(attachments);
    }

    public String getMessageType() {
        return messageType;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }


    /**
     * False both for plain content and when no content has been set.
     */
    public boolean hasHTMLContent() {
        return MESSAGE_TYPE_HTML.equals(messageType);
    }
}
