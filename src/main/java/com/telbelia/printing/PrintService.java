package com.telbelia.printing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.telbelia.helpers.Version;
import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceConnectionException;
import com.telbelia.helpers.services.AeviServiceProvider;
import com.telbelia.printing.internal.wrappers.PrintPreviewResult;
import com.telbelia.printing.internal.wrappers.PrintResult;
import com.telbelia.printing.internal.wrappers.PrinterSettingsResult;
import com.telbelia.printing.model.PrintPayload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrintService implements AeviService {

    public static final Version COMPATIBILITY = new Version(2, 0, 0);
    private static final String TAG = PrintService.class.getSimpleName();
    private static final String SERVICE_NAME = AeviServiceProvider.getServicesName(PrintService.class);
    /**
     * The list is static, so every PrintService instance shares it, and clearListeners on any
     * instance empties it for all of them. Copy-on-write lets the binder thread iterate while
     * listeners are added or removed.
     */
    private static List<PrintCallbackListener> listeners = new CopyOnWriteArrayList<>();
    private IPrintService remotePrintService;
    /**
     * The handler is bound to the Looper of the constructing thread, so that thread needs a
     * Looper, and every event is delivered on it.
     */
    private Handler handler = new Handler();

    private final IPrintCallbackListener.Stub printCallbackDispatcher = new IPrintCallbackListener.Stub() {
        @Override
        public void onPrintEvent(final PrintJobStateChangedEvent event) throws RemoteException {
            for (final PrintCallbackListener listener : listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPrintEvent(event);
                    }
                });
            }
        }
    };

    /**
     * Use PrintServiceProvider instead.
     */
    protected PrintService() {
    }

    /**
     * Return the name of the PrintService
     *
     * @return Intent to connect to the PrintService
     */
    public static Intent createIntent() {
        return new Intent(SERVICE_NAME);
    }

    /**
     * Sends the given print payload to the printing service.
     *
     * @param printPayload the payload containing the content to print
     * @return the task id info
     */
    public int print(PrintPayload printPayload) {
        Log.d(TAG, "Sending payload to the printer");
        try {
            PrintResult result = remotePrintService.print(printPayload);
            // An error result becomes a thrown exception rather than a return value. A
            // RemoteException is rethrown as an unchecked connection exception.
            if (result.isError()) {
                throw result.getError().toException();
            }
            return result.getResult();
        } catch (RemoteException e) {
            Log.e(TAG, "Failed printing the given pay load", e);
            throw new AeviServiceConnectionException("Could not connect to the Aevi Service", e);
        }
    }

    /**
     * Generates a bitmap from the given print payload. This is should be done to see how the receipt appears when the content of the payload
     * is printed.
     *
     * @param printPayload   the payload containing the content to print
     * @param printerSettings {@link PrinterSettings} to use for the preview
     * @return a bitmap containing the preview
     */
    public Bitmap preview(PrintPayload printPayload, PrinterSettings printerSettings) {
        Log.d(TAG, "Sending payload to be previewed");
        try {
            // Only the paper width from the settings is sent to the remote side.
            PrintPreviewResult result = remotePrintService.preview(printerSettings.getPaperWidth(), printPayload);

            if (result.isError()) {
                throw result.getError().toException();
            }
            byte[] compressedBitmap = result.getResult();

            // The remote side returns encoded image bytes. decodeByteArray returns null when they
            // cannot be decoded.
            return BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length);

        } catch (RemoteException e) {
            Log.e(TAG, "Failed to preview the given pay load", e);
            throw new AeviServiceConnectionException("Could not connect to the Aevi Service", e);
        }
    }

    /**
     * Register a PrintCallbackListener to receive print callback events
     */
    public void registerUpdateListener(PrintCallbackListener listener) {
        Log.d(TAG, "Registering callback listener");
        listeners.add(listener);
        // Every call registers the same dispatcher, and that one dispatcher fans each event out to
        // all listeners.
        registerUpdateListenerOnInternalService();
    }

    /**
     * Remove a PrintCallbackListener from receiving callback events
     */
    public void unregisterUpdateListener(PrintCallbackListener listener) {
        Log.d(TAG, "Un-registering callback listener");
        listeners.remove(listener);
    }

    /**
     * Get the default printer settings.
     *
     * @return printer settings for the default printer
     */
    public PrinterSettings getDefaultPrinterSettings() {
        try {
            PrinterSettingsResult result = remotePrintService.getDefaultPrinterSettings();
            if (result.isError()) {
                throw result.getError().toException();
            }
            return result.getResult();

        } catch (RemoteException e) {
            Log.e(TAG, "Failed getting the default printer settings", e);
            throw new AeviServiceConnectionException("Failed connecting to the PrinterService", e);
        }
    }

    protected void setRemotePrinterService(IPrintService remotePrintService) {
        this.remotePrintService = remotePrintService;
    }

    protected void registerUpdateListenerOnInternalService() {
        try {
            remotePrintService.registerUpdateListener(printCallbackDispatcher);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed registering the remote print callback listener", e);
            throw new AeviServiceConnectionException("Failed registering the remote print callback listener", e);
        }
    }

    protected void clearListeners() {
        listeners.clear();
    }

    /**
     * Afterwards remotePrintService is null, so this instance needs setRemotePrinterService before
     * any further remote call.
     */
    protected void disconnectRemoteService() {
        if (remotePrintService != null) {
            try {
                remotePrintService.unregisterUpdateListener(printCallbackDispatcher);
            } catch (RemoteException e) {
                Log.v(TAG, "Failed removing the remote print callback listener", e);
            }
            remotePrintService = null;
        }
    }
}
