/*
 * Connection used by the transaction log provider. createService converts the bound IBinder with
 * Stub.asInterface and wraps the result in InternalTransactionLogService.
 */
package com.telbelia.transactionlog;

import android.os.IBinder;

import com.telbelia.helpers.services.AeviServiceConnection;
import com.telbelia.helpers.services.AeviServiceConnectionCallback;

/**
 * Connection class for launching and binding {@link TransactionLogService}
 */
class TransactionLogServiceConnection extends AeviServiceConnection<TransactionLogService> {

    public TransactionLogServiceConnection(AeviServiceConnectionCallback connectionCallback) {
        super(connectionCallback);
    }

    /**
     * If asInterface yields null, as it does for a null binder, the TransactionLogService
     * constructor throws IllegalArgumentException.
     */
    @Override
    protected TransactionLogService createService(IBinder boundService) {
        return new InternalTransactionLogService(ITransactionLogService.Stub.asInterface(boundService));
    }
}
