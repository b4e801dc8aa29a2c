package com.telbelia.mail;

/**
 * Thrown by MailService.send when the mail service has no account configured. It is unchecked.
 */
public class MailConfigurationException extends RuntimeException {
}
