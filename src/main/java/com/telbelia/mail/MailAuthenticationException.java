/*
 * Unchecked error that MailService.send throws when the mail service reports an authentication
 * failure.
 */
package com.telbelia.mail;

public class MailAuthenticationException extends RuntimeException {

    public MailAuthenticationException(String message) {
        super(message);
    }
}
