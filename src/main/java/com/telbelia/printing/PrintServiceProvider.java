package com.telbelia.printing;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.telbelia.helpers.services.AeviServiceConnectionCallback;
import com.telbelia.helpers.services.AeviServiceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the binding intent and connection to the base provider. The intent comes from
 * PrintService.createIntent, so both use the same service name.
 */
public class PrintServiceProvider extends AeviServiceProvider<PrintService> {
    private final List<InternalPrintService> printServices = new ArrayList<>();

    public PrintServiceProvider(Context context) {
        super(context);
    }

    @Override
    protected Intent createIntent() {
        return PrintService.createIntent();
    }

    @Override
    protected ServiceConnection createConnection(AeviServiceConnectionCallback<PrintService> connectionCallback) {
        // Each print service handed out is remembered, so close() can close it.
        return new PrintServiceConnection(new AeviServiceConnectionCallback<PrintService>() {
            @Override
            public void onConnect(PrintService service) {
                printServices.add((InternalPrintService) service);
                connectionCallback.onConnect(service);
            }
        });
    }

    /**
     * Closes every print service that this provider handed out, then unbinds as the base provider does.
     */
    @Override
    public void close() {
        for (InternalPrintService printService : printServices) {
            printService.close();
        }
        printServices.clear();
        super.close();
    }
}
