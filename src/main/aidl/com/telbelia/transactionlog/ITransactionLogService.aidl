package com.telbelia.transactionlog;

/** The terminal's transaction log service. */
interface ITransactionLogService {
    void log(String transactionId, String eventDescription);
}
