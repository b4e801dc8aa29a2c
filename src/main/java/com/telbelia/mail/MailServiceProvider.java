package com.telbelia.mail;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.telbelia.helpers.services.AeviServiceConnectionCallback;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * Service provider for mail.
 * <br/><br/>
 * Usage:
 * <pre>
 * MailServiceProvider provider = new MailServiceProvider(context);
 * provider.connect(new AeviServiceConnectionCallback<MailService>() {
 *     {@literal @}Override
 *     public void onConnected(MailService service) {
 *         //use mail service
 *     }
 * });
 * </pre>
 * Once you are done with the service, call {@link #closeConnection()}
 */
public class MailServiceProvider extends AeviServiceProvider<MailService> {

    public MailServiceProvider(Context context) {
        super(context);
    }

    @Override
    protected Intent createIntent() {
        // Uses the same intent as MailService.createIntent, so binding through the provider and
        // binding directly reach the same service name.
        return MailService.createIntent();
    }

    @Override
    protected ServiceConnection createConnection(AeviServiceConnectionCallback<MailService> connectionCallback) {
        // The connection holds the given callback, which receives the MailService once the bind
        // succeeds.
        return new MailServiceConnection(connectionCallback);
    }
}
