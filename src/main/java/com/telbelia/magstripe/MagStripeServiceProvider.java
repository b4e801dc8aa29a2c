/*
 * Supplies what the base provider's connect needs for the mag-stripe service: the intent from
 * MagStripeService.createIntent and a MagStripeServiceConnection wrapping the caller's callback.
 */
package com.telbelia.magstripe;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.telbelia.helpers.services.AeviServiceConnectionCallback;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * Binds to "com.telbelia.services.MagStripeService". The connect callback fires only after the remote
 * initialize reports success.
 */
public class MagStripeServiceProvider extends AeviServiceProvider<MagStripeService> {

    public MagStripeServiceProvider(Context context) {
        super(context);
    }

    @Override
    protected Intent createIntent() {
        return MagStripeService.createIntent();
    }

    @Override
    protected ServiceConnection createConnection(AeviServiceConnectionCallback<MagStripeService> connectionCallback) {
        // Each connect call gets a fresh connection, so each bind has its own unbind task in the
        // base provider.
        return new MagStripeServiceConnection(connectionCallback);
    }

}
