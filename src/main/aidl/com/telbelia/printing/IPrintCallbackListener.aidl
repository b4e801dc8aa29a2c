package com.telbelia.printing;

import com.telbelia.printing.PrintJobStateChangedEvent;

/** Told of each state change of a print job. */
interface IPrintCallbackListener {
    void onPrintEvent(in PrintJobStateChangedEvent event);
}
