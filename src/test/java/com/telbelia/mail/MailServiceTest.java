/*
 * Checks that MailService.send hands a whole MailMessage to the outbox of the installed
 * MailAccount. It also checks that the account's failure flags turn into distinct exception types,
 * and that messages without a valid To address are refused. A fresh account and service are set up
 * before each test. Each test reads outbox back as the record of what was actually sent.
 */
package com.telbelia.mail;

import android.app.Application;

import com.telbelia.Connect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import stubs.terminal.MailAccount;
import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MailServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private MailAccount account;
    private MailService mailService;

    /**
     * A new MailAccount per test means the flags set in one test never carry over to another.
     */
    @Before
    public void connect() throws Exception {
        account = TerminalServices.install(context).mail;
        mailService = Connect.to(new MailServiceProvider(context));
    }

    @Test
    public void aMessageArrivesWhole() {
        // The builder methods return the message, so To, Cc, Bcc, subject, HTML body and
        // attachment are built in one chain.
        MailMessage message = new MailMessage().addTo("a@mail.example").addTo("b@mail.example")
                .addCc("c@mail.example").addBcc("d@mail.example").setSubject("Receipt")
                .setHtmlContent("<b>Paid</b>")
                .addAttachment(new MailMessageAttachment("receipt.txt", "10.00".getBytes()));

        mailService.send(message);

        MailMessage sent = account.outbox.get(0);
        assertEquals(Arrays.asList("a@mail.example", "b@mail.example"), sent.getRecipientsTo());
        assertEquals(Collections.singletonList("c@mail.example"), sent.getRecipientsCC());
        assertEquals(Collections.singletonList("d@mail.example"), sent.getRecipientsBCC());
        assertEquals("Receipt", sent.getSubject());
        assertEquals("<b>Paid</b>", sent.getMessage());
        assertTrue(sent.hasHTMLContent());
        MailMessageAttachment attachment = sent.getAttachments().get(0);
        assertEquals("receipt.txt", attachment.getFileName());
        // The attachment was built without a content type, so it reads back as
        // application/octet-stream.
        assertEquals("application/octet-stream", attachment.getContentType());
        assertArrayEquals("10.00".getBytes(), attachment.getContent());
    }

    @Test
    public void plainContentStaysPlain() {
        mailService.send(new MailMessage().addTo("a@mail.example").setPlainContent("Paid"));

        assertFalse(account.outbox.get(0).hasHTMLContent());
        // Plain content reports text/plain as its message type and no HTML.
        assertEquals("text/plain", account.outbox.get(0).getMessageType());
    }

    @Test
    public void eachAccountProblemThrowsItsException() {
        MailMessage message = new MailMessage().addTo("a@mail.example").setPlainContent("Paid");

        // The flags pile up and are never reset. Each later exception therefore outranks the ones
        // before it: a null server beats bad credentials, bad credentials beat a failed SSL
        // connection, and a failed SSL connection beats a refused send.
        account.refusesSending = true;
        assertThrows(MailSendException.class, () -> mailService.send(message));
        account.sslAccepted = false;
        MailSslConnectionException ssl = assertThrows(MailSslConnectionException.class, () -> mailService.send(message));
        assertEquals("The SSL connection to the mail service failed", ssl.getMessage());
        account.credentialsAccepted = false;
        assertThrows(MailAuthenticationException.class, () -> mailService.send(message));
        account.server = null;
        assertThrows(MailConfigurationException.class, () -> mailService.send(message));
        // None of the four failed sends leaves anything in the outbox.
        assertTrue(account.outbox.isEmpty());
    }

    @Test
    public void aMessageNeedsAToRecipient() {
        // Cc alone is not enough. The message is built without error but refused at send, while a
        // malformed address is refused as soon as addTo is called.
        MailMessage message = new MailMessage().addCc("c@mail.example").setPlainContent("Paid");

        assertThrows(IllegalArgumentException.class, () -> mailService.send(message));
        assertThrows(IllegalArgumentException.class, () -> new MailMessage().addTo("not an address"));
    }
}
