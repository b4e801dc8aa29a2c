/*
 * Lets MailService be created around a bound IMailService by passing it to setInternalService.
 */
package com.telbelia.mail;

/**
 * Concrete type that MailServiceConnection creates around the bound remote service.
 */
class InternalMailService extends MailService {

    InternalMailService(IMailService service) {
        setInternalService(service);
    }
}
