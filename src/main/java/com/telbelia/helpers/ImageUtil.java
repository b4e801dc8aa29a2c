package com.telbelia.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public final class ImageUtil {

    private ImageUtil() {
    }

    private static final String TAG = ImageUtil.class.getSimpleName();

    /**
     * Takes an existing bitmap and a contrast level (0-100) and returns a new bitmap with adjusted contrast
     *
     * @param bitmap   The bitmap which need contrast adjustment
     * @param contrast A value between 0 and 100 which will alter the contrast of the supplied bitmap
     * @return a new Bitmap with the supplied bitmap's pixel data but with adjusted contrast to the supplied value
     */
    public static Bitmap redrawImageUsingContrast(Bitmap bitmap, int contrast) {
        // The output is always ARGB_8888 and the same size as the source, whatever the source
        // config. The source bitmap is only read.
        Bitmap bmpContrast = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Create a canvas with the specified bitmap to draw into
        Canvas c = new Canvas(bmpContrast);

        // Create a paint with settings to adjust saturation and contrast
        Paint paintWithContrast = new Paint();

        // contrast is not clamped to 0..100.
        ColorMatrixColorFilter colorMatrixColorFilter = createContrastFilter(contrast);
        paintWithContrast.setColorFilter(colorMatrixColorFilter);

        // Draw a bitmap using the paint which will draw it with the paint
        c.drawBitmap(bitmap, 0, 0, paintWithContrast);
        return bmpContrast;
    }

    /**
     * Create a grey scale color filter whose alpha and offset depend on the contrast level.
     *
     * @param contrast A value between 0 and 100
     * @return the color filter
     */
    private static ColorMatrixColorFilter createContrastFilter(int contrast) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        // contrast 0..100 maps to scale 0..2 and invertScale 2..0. For example, contrast 50 gives
        // value 100, scale 1.0 and invertScale 1.0. contrast 100 gives scale 2.0 and invertScale
        // 0.
        int value = contrast * 2;
        float scale = (float) value / 100;

        float invertScale = 2 - scale;
        Log.d(TAG, "Setting contrast to " + contrast + " scale will be :"+ invertScale);
        // Each output colour channel is R+G+B plus invertScale, so the three channels are equal
        // and the result is grey. Alpha is multiplied by scale, so contrast 0 gives a fully
        // transparent image.
        float[] mat = new float[] {
                1, 1, 1, 0, invertScale,
                1, 1, 1, 0, invertScale,
                1, 1, 1, 0, invertScale,
                0, 0, 0, scale, 0
        };
        colorMatrix.set(mat);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Compresses a bitmap to a byte array, using PNG files.
     *
     * @param bitmapToCompress The Bitmap to compress
     * @return Byte array containing the data for the bitmap
     */
    public static byte[] compressImage(Bitmap bitmapToCompress) {
        // Compress Bitmap to a format that is possible to decompress using decodeByteArray in the other end
        ByteArrayOutputStream bytesOfBitmap = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality argument 0.
        bitmapToCompress.compress(Bitmap.CompressFormat.PNG, 0, bytesOfBitmap);

        return bytesOfBitmap.toByteArray();
    }

    /**
     * Decompresses a bitmap from a byte array.
     *
     * @param bitmapToDecompress The bytes of the compressed Bitmap to decompress
     * @return Decompressed Bitmap (or null if failed)
     */
    public static Bitmap decompressImage(byte[] bitmapToDecompress) {
        // Create a Bitmap from the byte array
        return BitmapFactory.decodeByteArray(bitmapToDecompress, 0, bitmapToDecompress.length);
    }
}
