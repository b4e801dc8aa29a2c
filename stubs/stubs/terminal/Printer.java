/*
 * Part of the terminal services stand-in (see TerminalServices): the print service. It "prints" a
 * payload's lines into a list that a test reads, sends each job's state changes to the registered
 * listeners, and renders previews as PNG images.
 */
package stubs.terminal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.RemoteException;

import com.telbelia.helpers.ImageUtil;
import com.telbelia.printing.IPrintCallbackListener;
import com.telbelia.printing.IPrintService;
import com.telbelia.printing.PrintJobStateChangedEvent;
import com.telbelia.printing.PrinterSettings;
import com.telbelia.printing.internal.PrintRemoteServiceError;
import com.telbelia.printing.internal.wrappers.PrintPreviewResult;
import com.telbelia.printing.internal.wrappers.PrintResult;
import com.telbelia.printing.internal.wrappers.PrinterSettingsResult;
import com.telbelia.printing.model.PaperKind;
import com.telbelia.printing.model.PrintJobState;
import com.telbelia.printing.model.PrintPayload;

import java.util.ArrayList;
import java.util.List;

public class Printer extends IPrintService.Stub {

    private static final int LINE_HEIGHT = 24;

    public String name = "Receipt printer";
    public int paperWidth = 384;
    public int resolution = 203;
    public PaperKind paperKind = PaperKind.RECEIPT;
    /** The lines of every job printed, in order. */
    public final List<String> printed = new ArrayList<>();
    public final List<IPrintCallbackListener> listeners = new ArrayList<>();
    private int lastTaskId;

    @Override
    public PrintResult print(PrintPayload payload) throws RemoteException {
        if (payload.getLines().isEmpty()) {
            return new PrintResult(new PrintRemoteServiceError(PrintRemoteServiceError.UNKNOWN_ERROR, "Nothing to print"));
        }
        int taskId = ++lastTaskId;
        sendEvent(taskId, PrintJobState.PRINTING);
        printed.addAll(payload.getLines());
        sendEvent(taskId, PrintJobState.PRINTED);
        return new PrintResult(taskId);
    }

    private void sendEvent(int taskId, PrintJobState state) throws RemoteException {
        PrintJobStateChangedEvent event = new PrintJobStateChangedEvent() {{
            setTaskId(taskId);
            setStatus(state);
        }};
        for (IPrintCallbackListener listener : listeners) {
            IPrintCallbackListener.Stub.asInterface(new Remote(listener.asBinder())).onPrintEvent(event);
        }
    }

    @Override
    public PrintPreviewResult preview(int width, PrintPayload payload) {
        List<String> lines = payload.getLines();
        if (lines.isEmpty()) {
            return new PrintPreviewResult(new PrintRemoteServiceError(PrintRemoteServiceError.UNKNOWN_ERROR, "Nothing to preview"));
        }
        if (width > paperWidth) {
            return new PrintPreviewResult(new PrintRemoteServiceError(PrintRemoteServiceError.TOO_WIDE_ERROR,
                    "Width " + width + " is wider than the paper, " + paperWidth));
        }
        Bitmap bitmap = Bitmap.createBitmap(width, lines.size() * LINE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(LINE_HEIGHT - 4);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), 0, (i + 1) * LINE_HEIGHT - 4, paint);
        }
        return new PrintPreviewResult(ImageUtil.compressImage(bitmap));
    }

    @Override
    public PrinterSettingsResult getDefaultPrinterSettings() {
        return new PrinterSettingsResult(new PrinterSettings(name, paperWidth, resolution, paperKind));
    }

    @Override
    public void registerUpdateListener(IPrintCallbackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterUpdateListener(IPrintCallbackListener listener) {
        listeners.remove(listener);
    }
}
