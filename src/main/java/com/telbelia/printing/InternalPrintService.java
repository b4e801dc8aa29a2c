package com.telbelia.printing;

import java.io.Closeable;

/**
 * Each instance wraps the bound remote service. close() first clears the listener list, which
 * every PrintService instance shares, and then unregisters the dispatcher.
 */
class InternalPrintService extends PrintService implements Closeable {
    /**
     * Creates an instance of the InternalPrintService. This is created by the PrintServiceConnection when the service gets connected.
     *
     * @param remotePrintService the bound remote print service
     */
    InternalPrintService(IPrintService remotePrintService) {
        // A null binder proxy is rejected here so that later calls never start against a null
        // remote service.
        if (remotePrintService == null) {
            throw new IllegalArgumentException("remotePrintService must not be null");
        }

        setRemotePrinterService(remotePrintService);
    }

    @Override
    public void close() {
        clearListeners();
        disconnectRemoteService();
    }
}
