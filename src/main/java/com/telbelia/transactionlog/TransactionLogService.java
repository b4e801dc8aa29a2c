package com.telbelia.transactionlog;

import android.content.Intent;
import android.os.RemoteException;

import com.telbelia.helpers.Version;
import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceProvider;

/**
 * Access to the AEVI transaction log service.
 */
public class TransactionLogService implements AeviService {

    /**
     * Runtime compatibility version matching this class.
     */
    public static final Version COMPATIBILITY = new Version(2, 0, 0);

    private static final String SERVICE_NAME = AeviServiceProvider.getServicesName(TransactionLogService.class);

    /**
     * Never null, because the constructor rejects null, so log calls it without a check.
     */
    private final ITransactionLogService service;

    /**
     * Set up the internal service instance for this service.
     *
     * @param service binding service implementation.
     */
    TransactionLogService(ITransactionLogService service) {
        // Fails at creation on a missing binding, not on the first log call.
        if (service == null) {
            throw new IllegalArgumentException("internal service must not be null");
        }
        this.service = service;
    }

    /**
     * Log an event for the provided transaction.
     * Do not include anything that is sensitive, such as PAN, expiry or CVV.
     *
     * @param transactionId   id of the transaction
     * @param eventDescription description of the event that has taken place.
     * @throws RemoteException
     */
    public void log(String transactionId, String eventDescription) throws RemoteException {
        // Unlike SystemBarService, RemoteException reaches the caller, who must handle a lost
        // service.
        service.log(transactionId, eventDescription);
    }

    /**
     * Create intent for this service
     *
     * @return The intent to use to bind to this service.
     */
    public static Intent createIntent() {
        return new Intent(SERVICE_NAME);
    }

}
