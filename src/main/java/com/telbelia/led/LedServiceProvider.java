package com.telbelia.led;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.telbelia.helpers.services.AeviServiceConnectionCallback;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * Binds to "com.telbelia.services.LedService". The callback fires as soon as the binder arrives, with
 * no initialization step.
 */
public class LedServiceProvider extends AeviServiceProvider<LedService> {

    public LedServiceProvider(Context context) {
        super(context);
    }

    @Override
    protected Intent createIntent() {
        return LedService.createIntent();
    }

    @Override
    protected ServiceConnection createConnection(AeviServiceConnectionCallback<LedService> connectionCallback) {
        return new LedServiceConnection(connectionCallback);
    }

}
