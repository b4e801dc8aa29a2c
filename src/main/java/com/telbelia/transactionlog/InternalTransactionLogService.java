/*
 * Concrete subclass that the connection builds; the base constructor rejects a null interface.
 */
package com.telbelia.transactionlog;

class InternalTransactionLogService extends TransactionLogService {

    InternalTransactionLogService(ITransactionLogService service) {
        super(service);
    }
}
