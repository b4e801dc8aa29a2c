package com.telbelia.printing;

import com.telbelia.printing.IPrintCallbackListener;
import com.telbelia.printing.model.PrintPayload;
import com.telbelia.printing.internal.wrappers.PrintPreviewResult;
import com.telbelia.printing.internal.wrappers.PrintResult;
import com.telbelia.printing.internal.wrappers.PrinterSettingsResult;

/** The terminal's print service. */
interface IPrintService {
    PrintResult print(in PrintPayload payload);
    PrintPreviewResult preview(int paperWidth, in PrintPayload payload);
    PrinterSettingsResult getDefaultPrinterSettings();
    void registerUpdateListener(IPrintCallbackListener listener);
    void unregisterUpdateListener(IPrintCallbackListener listener);
}
