package com.telbelia.printing;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.telbelia.printing.model.PaperKind;

/**
 * Contains settings for printer
 */
public class PrinterSettings implements Parcelable {

    private String printerName;
    private int paperWidth;
    private PaperKind paperKind;
    private int printerResolution;

    /**
     * Constructs an instance of this class.
     *
     * @param printerName       the name of the printer this paper width applies to.
     * @param paperWidth        the paper width in pixels
     * @param printerResolution the printer resolution in DPI
     * @param paperKind         the kind of paper used by the printer
     */
    public PrinterSettings(String printerName, int paperWidth, int printerResolution, PaperKind paperKind) {
        // A null name or kind is rejected here because writeToParcel depends on both. Width and
        // resolution are not range-checked.
        if (printerName == null) {
            throw new IllegalArgumentException("printerName must not be null");
        }

        if (paperKind == null) {
            throw new IllegalArgumentException("paperKind must not be null");
        }

        this.printerName = printerName;
        this.paperWidth = paperWidth;
        this.printerResolution = printerResolution;
        this.paperKind = paperKind;
    }

    /**
     * Used only by CREATOR when unparcelling.
     */
    private PrinterSettings(Parcel parcel) {
        if (parcel == null) {
            throw new IllegalArgumentException("parcel must not be null");
        }

        readFromParcel(parcel);
    }

    /**
     * Returns the name of the printer this width applies to.
     *
     * @return the name of the printer
     */
    public String getPrinterName() {
        return printerName;
    }

    /**
     * Returns the paper width in pixels
     *
     * @return pixel width
     */
    public int getPaperWidth() {
        return paperWidth;
    }

    /**
     * Returns the kind of paper used by this printer
     *
     * @return the kind of paper
     */
    public PaperKind getPaperKind() {
        return paperKind;
    }

    /**
     * Returns the printer resolution i.e. DPI for this printer
     *
     * @return printer resolution in DPI
     */
    public int getPrinterResolution() {
        return printerResolution;
    }

    public BitmapFactory.Options asBitmapFactoryOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = printerResolution;
        options.outWidth = paperWidth;
        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(printerName);
        dest.writeInt(paperWidth);
        dest.writeInt(printerResolution);
        // The kind travels as its ordinal, so PaperKind constants must keep the same order in both
        // processes. An unknown index throws ArrayIndexOutOfBoundsException on read.
        dest.writeInt(paperKind.ordinal());
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: name, width, resolution,
     * kind.
     */
    void readFromParcel(Parcel in) {
        printerName = in.readString();
        paperWidth = in.readInt();
        printerResolution = in.readInt();
        paperKind = PaperKind.values()[in.readInt()];
    }

    public static final Creator<PrinterSettings> CREATOR = new Creator<PrinterSettings>() {
        @Override
        public PrinterSettings createFromParcel(Parcel in) {
            return new PrinterSettings(in);
        }

        @Override
        public PrinterSettings[] newArray(int size) {
            return new PrinterSettings[size];
        }
    };
}
