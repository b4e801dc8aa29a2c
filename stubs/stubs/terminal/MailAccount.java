/*
 * Part of the terminal services stand-in (see TerminalServices): the mail service. It checks its
 * account settings and puts each message that it sends into an outbox that a test reads.
 */
package stubs.terminal;

import com.telbelia.mail.IMailService;
import com.telbelia.mail.MailMessage;
import com.telbelia.mail.internal.InternalMailMessage;

import java.util.ArrayList;
import java.util.List;

public class MailAccount extends IMailService.Stub {

    /** The mail server; null when no account is configured. */
    public String server = "smtp.mail.example";
    public boolean credentialsAccepted = true;
    public boolean sslAccepted = true;
    public boolean refusesSending;
    public final List<MailMessage> outbox = new ArrayList<>();

    @Override
    public int validateConnection() {
        if (server == null) {
            return InternalMailMessage.MAIL_SERVICE_NOT_CONFIGURED;
        }
        if (!credentialsAccepted) {
            return InternalMailMessage.AUTHENTICATION_ERROR_VALIDATION_RESULT;
        }
        if (!sslAccepted) {
            return InternalMailMessage.SSL_CONNECTION_ERROR_VALIDATION_RESULT;
        }
        return InternalMailMessage.EVERYTHING_OK_VALIDATION_RESULT;
    }

    @Override
    public boolean send(InternalMailMessage message) {
        if (refusesSending) {
            return false;
        }
        outbox.add(message.getMailMessage());
        return true;
    }
}
