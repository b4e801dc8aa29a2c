/*
 * Unchecked error that MailService.send throws when the SSL connection to the mail service fails.
 */
package com.telbelia.mail;

public class MailSslConnectionException extends RuntimeException {

    public MailSslConnectionException(String message) {
        super(message);
    }
}
