/*
 * Adapts the generic service provider to the transaction log service. It supplies the binding
 * Intent and a new TransactionLogServiceConnection for each connection request.
 */
package com.telbelia.transactionlog;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.telbelia.helpers.services.AeviServiceConnectionCallback;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * Provider and connection for getting access to {@link TransactionLogService}
 */
public class TransactionLogServiceProvider extends AeviServiceProvider<TransactionLogService> {

    public TransactionLogServiceProvider(Context context) {
        super(context);
    }

    /**
     * The Intent carries only the service name that AeviServiceProvider.getServicesName derives
     * from the TransactionLogService class.
     */
    @Override
    protected Intent createIntent() {
        return TransactionLogService.createIntent();
    }

    /**
     * Each call returns a new connection that reports to the given callback.
     */
    @Override
    protected ServiceConnection createConnection(AeviServiceConnectionCallback<TransactionLogService> connectionCallback) {
        return new TransactionLogServiceConnection(connectionCallback);
    }
}
