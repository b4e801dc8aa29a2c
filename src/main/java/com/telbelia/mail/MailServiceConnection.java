/*
 * Builds the MailService handed out for a binding by wrapping the bound IBinder in an
 * InternalMailService.
 */
package com.telbelia.mail;

import android.os.IBinder;

import com.telbelia.helpers.services.AeviServiceConnection;
import com.telbelia.helpers.services.AeviServiceConnectionCallback;

/**
 * Service connection class.
 */
class MailServiceConnection extends AeviServiceConnection<MailService> {

    public MailServiceConnection(AeviServiceConnectionCallback connectionCallback) {
        super(connectionCallback);
    }

    @Override
    protected MailService createService(IBinder boundService) {
        // Stub.asInterface gives the local IMailService object when it is in the same process,
        // otherwise a proxy that makes remote calls.
        return new InternalMailService(IMailService.Stub.asInterface(boundService));
    }

}
