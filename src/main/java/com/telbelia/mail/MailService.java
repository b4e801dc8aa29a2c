package com.telbelia.mail;

import android.content.Intent;
import android.os.RemoteException;

import com.telbelia.helpers.Version;
import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceConnectionException;
import com.telbelia.helpers.services.AeviServiceProvider;
import com.telbelia.mail.internal.InternalMailMessage;

/**
 * MailService that allows sending mails from apps. You will get an instance of this using {@link com.telbelia.mail.MailServiceProvider}
 * <p>
 * Use {@link #createIntent()} to get an intent to bind to the service.
 * <p>
 * Example use:
 * <pre>
 * String subject = "Hello";
 * String body = "Body of the email";
 * String attachmentName = "AttachmentName.txt";
 * String attachmentcontent = "attachment text";
 * byte[] attachmentBytes = attachmentcontent.getBytes();
 *
 * MailMessage message = new MailMessage().addTo("recipient@mail.example").addCc("recipient2@mail.example");
 * message.setPlainContent(body).setSubject(subject);
 * message.addAttachment(new MailMessageAttachment(attachmentName, attachmentBytes));
 *
 * mailService.send(message);
 * </pre>
 */
public class MailService implements AeviService {

    public static final Version COMPATIBILITY = new Version(2, 1, 0);
    private static final String SERVICE_NAME = AeviServiceProvider.getServicesName(MailService.class);

    protected MailService() {
    }

    private IMailService service;

    /**
     * The steps run in a fixed order: local validation, then the remote connection check, then the
     * send. Each validateConnection error code maps to its own exception, and any other code,
     * including EVERYTHING_OK_VALIDATION_RESULT, goes on to send. A false result from send throws
     * MailSendException, and a RemoteException is rethrown as the unchecked
     * AeviServiceConnectionException.
     */
    public void send(MailMessage message) {
        try {
            validateMessage(message);

            int connectionResult = service.validateConnection();

            if (connectionResult == InternalMailMessage.MAIL_SERVICE_NOT_CONFIGURED) {
                throw new MailConfigurationException();
            }

            if (connectionResult == InternalMailMessage.AUTHENTICATION_ERROR_VALIDATION_RESULT) {
                throw new MailAuthenticationException("Authentication with the mail service failed");
            }

            if (connectionResult == InternalMailMessage.SSL_CONNECTION_ERROR_VALIDATION_RESULT) {
                throw new MailSslConnectionException("The SSL connection to the mail service failed");
            }

            if (!service.send(new InternalMailMessage(message))) {
                throw new MailSendException();
            }

        } catch (RemoteException e) {
            throw new AeviServiceConnectionException("Connection error while trying to send an email", e);
        }
    }

    private void validateMessage(MailMessage message) {
        // Only To recipients count, so a message with only CC or BCC addresses is rejected.
        if (message.getRecipientsTo() == null || message.getRecipientsTo().size() == 0) {
            throw new IllegalArgumentException("A mail should at least have one recipient");
        }
    }

    /**
     * This must be called before send, which calls the service directly.
     */
    protected void setInternalService(IMailService service) {
        this.service = service;
    }

    public static Intent createIntent() {
        return new Intent(SERVICE_NAME);
    }
}
