package com.telbelia.printing;

/**
 * Receives the state changes of print jobs, on the thread that created the PrintService.
 */
public interface PrintCallbackListener {

    /**
     * @param event the print job and its new state
     */
    void onPrintEvent(PrintJobStateChangedEvent event);
}
