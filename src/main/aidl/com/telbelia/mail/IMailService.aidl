package com.telbelia.mail;

import com.telbelia.mail.internal.InternalMailMessage;

/** The terminal's mail service. */
interface IMailService {
    int validateConnection();
    boolean send(in InternalMailMessage message);
}
