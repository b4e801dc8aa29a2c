/*
 * Round-trips the result wrappers of the printing and smart card services through a Parcel, once
 * holding a value and once holding an error. crossed writes a wrapper, rewinds, reads it back
 * through its CREATOR and asserts that the read used every byte written. So a field that is
 * written but not read, or read but not written, fails the test even where the compared values
 * match.
 */
package com.telbelia.printing.internal.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.printing.PrinterSettings;
import com.telbelia.printing.internal.PrintRemoteServiceError;
import com.telbelia.printing.model.PaperKind;
import com.telbelia.smartcard.internal.SmartCardRemoteServiceError;
import com.telbelia.smartcard.internal.wrappers.BooleanResult;
import com.telbelia.smartcard.internal.wrappers.ByteArrayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultWrappersTest {

    private static <T extends Parcelable> T crossed(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without rewinding, the read would start past the
        // data.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals("the whole parcel is read", parcel.dataSize(), parcel.dataPosition());
        // Recycling hands the parcel back to Android's pool, so it comes after the last use of the
        // parcel.
        parcel.recycle();
        return read;
    }

    @Test
    public void valuesCrossAParcel() {
        assertTrue(crossed(new BooleanResult(true), BooleanResult.CREATOR).getResult());
        // A false result is still a value, not an error.
        assertFalse(crossed(new BooleanResult(false), BooleanResult.CREATOR).isError());
        assertTrue(crossed(new PrinterConnectResult(true), PrinterConnectResult.CREATOR).getResult());
        assertArrayEquals(new byte[]{1, 2, 3}, crossed(new ByteArrayResult(new byte[]{1, 2, 3}), ByteArrayResult.CREATOR).getResult());
        // An empty array and a null array each come back as they went in, so the two stay
        // distinct.
        assertArrayEquals(new byte[0], crossed(new ByteArrayResult(new byte[0]), ByteArrayResult.CREATOR).getResult());
        assertNull(crossed(new ByteArrayResult((byte[]) null), ByteArrayResult.CREATOR).getResult());
        // Unlike ByteArrayResult, PrintPreviewResult gives a null result for empty bytes.
        assertNull(crossed(new PrintPreviewResult(new byte[0]), PrintPreviewResult.CREATOR).getResult());

        // The second entry differs from the first in every field, so a field that is lost or taken
        // from the wrong entry shows up in its checks.
        List<PrinterSettings> settings = Arrays.asList(new PrinterSettings("A", 384, 203, PaperKind.RECEIPT),
                new PrinterSettings("B", 576, 300, PaperKind.LABEL));
        List<PrinterSettings> read = crossed(new AllPrinterSettingsResult(settings), AllPrinterSettingsResult.CREATOR).getResult();
        assertEquals(2, read.size());
        assertEquals("B", read.get(1).getPrinterName());
        assertEquals(576, read.get(1).getPaperWidth());
        assertEquals(300, read.get(1).getPrinterResolution());
        assertEquals(PaperKind.LABEL, read.get(1).getPaperKind());
    }

    @Test
    public void errorsCrossAParcel() {
        SmartCardRemoteServiceError cardError = new SmartCardRemoteServiceError(SmartCardRemoteServiceError.CARD_LOCKED, "locked");
        PrintRemoteServiceError printError = new PrintRemoteServiceError(PrintRemoteServiceError.NOT_BOUND_ERROR, "unbound");

        // Each wrapper here is built from an error instead of a value.
        BooleanResult booleanResult = crossed(new BooleanResult(cardError), BooleanResult.CREATOR);
        ByteArrayResult byteArrayResult = crossed(new ByteArrayResult(cardError), ByteArrayResult.CREATOR);
        PrinterConnectResult connectResult = crossed(new PrinterConnectResult(printError), PrinterConnectResult.CREATOR);
        PrinterSettingsResult settingsResult = crossed(new PrinterSettingsResult(printError), PrinterSettingsResult.CREATOR);
        AllPrinterSettingsResult allResult = crossed(new AllPrinterSettingsResult(printError), AllPrinterSettingsResult.CREATOR);

        assertTrue(booleanResult.isError());
        // The error comes back as its own class, not only as some base type.
        assertSame(SmartCardRemoteServiceError.class, booleanResult.getError().getClass());
        assertEquals(SmartCardRemoteServiceError.CARD_LOCKED, byteArrayResult.getError().getCode());
        assertEquals("locked", byteArrayResult.getError().getMessage());
        // An error result has no value, so getResult is null.
        assertNull(connectResult.getResult());
        assertSame(PrintRemoteServiceError.class, connectResult.getError().getClass());
        assertNull(settingsResult.getResult());
        assertEquals("unbound", settingsResult.getError().getMessage());
        assertNull(allResult.getResult());
        assertEquals("unbound", allResult.getError().getMessage());
    }
}
