/*
 * Builds the print service for a binding: createService wraps the bound binder in an IPrintService
 * proxy and hands it to InternalPrintService, which rejects a null proxy.
 */
package com.telbelia.printing;

import android.os.IBinder;

import com.telbelia.helpers.services.AeviServiceConnection;
import com.telbelia.helpers.services.AeviServiceConnectionCallback;

class PrintServiceConnection extends AeviServiceConnection<PrintService> {
    public PrintServiceConnection(AeviServiceConnectionCallback connectionCallback) {
        super(connectionCallback);
    }

    @Override
    protected PrintService createService(IBinder boundService) {
        return new InternalPrintService(IPrintService.Stub.asInterface(boundService));
    }
}
