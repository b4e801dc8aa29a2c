package com.telbelia.mail;

/**
 * Thrown by MailService.send when the mail service could not send the message. It is unchecked.
 */
public class MailSendException extends RuntimeException {
}
