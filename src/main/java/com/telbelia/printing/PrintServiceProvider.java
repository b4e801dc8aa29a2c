package com.telbelia.printing;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.telbelia.helpers.services.AeviServiceConnectionCallback;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * Supplies the binding intent and connection to the base provider. The intent comes from
 * PrintService.createIntent, so both use the same service name.
 */
public class PrintServiceProvider extends AeviServiceProvider<PrintService> {
    public PrintServiceProvider(Context context) {
        super(context);
    }

    @Override
    protected Intent createIntent() {
        return PrintService.createIntent();
    }

    @Override
    protected ServiceConnection createConnection(AeviServiceConnectionCallback<PrintService> connectionCallback) {
        return new PrintServiceConnection(connectionCallback);
    }
}
