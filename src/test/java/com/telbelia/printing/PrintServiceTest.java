/*
 * Tests PrintService over a connection that Connect.to makes from a PrintServiceProvider, against
 * the printer that TerminalServices.install puts into the Robolectric application. connect()
 * installs the terminal and connects before every test. Tests then set printer fields or register
 * listeners, call the service, and idle the main looper before checking events, since listeners
 * hear of a job only once that looper runs. They cover reading the settings, printing, closing a
 * provider, drawing a preview bitmap, and errors thrown as AeviServiceException.
 */
package com.telbelia.printing;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.telbelia.Connect;
import com.telbelia.helpers.services.AeviServiceException;
import com.telbelia.printing.model.PaperKind;
import com.telbelia.printing.model.PrintJobState;
import com.telbelia.printing.model.PrintPayload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrintServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private TerminalServices terminal;
    private PrintService printService;

    @Before
    public void connect() throws Exception {
        // Installing comes first so that a printing service is there to connect to; the returned
        // handle lets tests set printer fields and read what was printed.
        terminal = TerminalServices.install(context);
        printService = Connect.to(new PrintServiceProvider(context));
    }

    @Test
    public void readsTheDefaultPrinterSettings() {
        // These values differ from the 384 paper width seen in the error test, so the checks show
        // that the settings come from the printer.
        terminal.printer.paperKind = PaperKind.LABEL;
        terminal.printer.paperWidth = 576;
        terminal.printer.resolution = 180;

        PrinterSettings settings = printService.getDefaultPrinterSettings();

        assertEquals("Receipt printer", settings.getPrinterName());
        assertEquals(576, settings.getPaperWidth());
        assertEquals(180, settings.getPrinterResolution());
        assertEquals(PaperKind.LABEL, settings.getPaperKind());
        // The options carry the resolution as inDensity and the paper width as outWidth, which are
        // 180 and 576 here.
        BitmapFactory.Options options = settings.asBitmapFactoryOptions();
        assertEquals(180, options.inDensity);
        assertEquals(576, options.outWidth);
    }

    @Test
    public void printsAndTellsListenersOfTheJob() {
        List<PrintJobStateChangedEvent> events = new ArrayList<>();
        List<PrintJobStateChangedEvent> unregistered = new ArrayList<>();
        // Kept in a variable so that the same listener instance is registered and then
        // unregistered; writing unregistered::add again could give a different object.
        PrintCallbackListener dropped = unregistered::add;
        printService.registerUpdateListener(events::add);
        printService.registerUpdateListener(dropped);
        printService.unregisterUpdateListener(dropped);

        // print hands back a task id at once, and no event reaches a listener until the main
        // looper is idled.
        int first = printService.print(new PrintPayload().append("Total 10.00"));
        int second = printService.print(new PrintPayload().append("Thank you").append("Bye"));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(first + 1, second);
        assertEquals(Arrays.asList("Total 10.00", "Thank you", "Bye"), terminal.printer.printed);
        // Two jobs give four events; the last two belong to the second job, PRINTING then PRINTED.
        assertEquals(4, events.size());
        assertEquals(second, events.get(3).getTaskId());
        assertEquals(PrintJobState.PRINTING, events.get(2).getStatus());
        assertEquals(PrintJobState.PRINTED, events.get(3).getStatus());
        assertTrue(unregistered.isEmpty());
        assertEquals("Receipt printer", printService.getDefaultPrinterSettings().getPrinterName());
    }

    @Test
    public void closeStopsTheEventsOfItsConnections() throws Exception {
        // A second provider with its own connection; closing it must leave the connection made in
        // connect() working.
        PrintServiceProvider provider = new PrintServiceProvider(context);
        List<PrintJobStateChangedEvent> closed = new ArrayList<>();
        Connect.to(provider).registerUpdateListener(closed::add);

        provider.close();
        List<PrintJobStateChangedEvent> open = new ArrayList<>();
        printService.registerUpdateListener(open::add);
        printService.print(new PrintPayload().append("After close"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(closed.isEmpty());
        assertEquals(2, open.size());
        // Only the open connection's listener is still registered with the printer.
        assertEquals(1, terminal.printer.listeners.size());
    }

    /**
     * Native graphics mode, so that drawn text really changes the bitmap's pixels, which the ink
     * scan below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewsAtThePaperWidth() {
        PrinterSettings settings = printService.getDefaultPrinterSettings();

        Bitmap preview = printService.preview(new PrintPayload().append("MMMM").append("WWWW"), settings);

        assertEquals(settings.getPaperWidth(), preview.getWidth());
        // Two lines fill 48 pixels, so each line is 24 high, the height the ink scan covers.
        assertEquals(48, preview.getHeight());
        assertEquals(Color.WHITE, preview.getPixel(settings.getPaperWidth() - 1, 0));
        boolean inked = false;
        // Looks for ink in the top-left 40 by 24 pixels, the start of the first line; a red value
        // below 128 means a dark pixel on white.
        for (int x = 0; x < 40 && !inked; x++) {
            for (int y = 0; y < 24 && !inked; y++) {
                inked = Color.red(preview.getPixel(x, y)) < 128;
            }
        }
        assertTrue("the text is drawn", inked);
    }

    @Test
    public void anErrorResultIsThrown() {
        PrinterSettings tooWide = new PrinterSettings("Receipt printer", 400, 203, PaperKind.RECEIPT);
        PrintPayload payload = new PrintPayload().append("line");

        assertThrows(AeviServiceException.class, () -> printService.print(new PrintPayload()));
        AeviServiceException e = assertThrows(AeviServiceException.class, () -> printService.preview(payload, tooWide));
        assertEquals("Width 400 is wider than the paper, 384", e.getMessage());
    }
}
