/*
 * Describes one attachment by file name, raw bytes and MIME type, with nothing checked for null.
 * The byte array is kept and returned by reference, so changing it after construction changes what
 * the attachment holds.
 */
package com.telbelia.mail;

/**
 * A file attached to a {@link MailMessage}.
 */
public class MailMessageAttachment {

    /**
     * Generic binary type, used by the two-argument constructor when the caller names no type.
     */
    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    private final String fileName;
    private final byte[] content;
    private final String contentType;

    /**
     * @param fileName    the name of the attached file
     * @param content     the bytes of the file
     * @param contentType the MIME type of the content
     */
    public MailMessageAttachment(String fileName, byte[] content, String contentType) {
        this.fileName = fileName;
        this.content = content;
        this.contentType = contentType;
    }

    /**
     * An attachment of binary content, type application/octet-stream.
     */
    public MailMessageAttachment(String fileName, byte[] content) {
        this(fileName, content, DEFAULT_CONTENT_TYPE);
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }
}
