/*
 * Checks ImageUtil on a 3 by 2 bitmap: redrawing with contrast keeps the size, turns the dark fill
 * into opaque grey at full contrast and lowers its alpha as the contrast value falls, and PNG
 * compression round-trips the pixels. NATIVE graphics mode makes Robolectric draw real pixels, so
 * their values can be checked.
 */
package com.telbelia.helpers;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {

    private static Bitmap source() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 20, 10));
        // One bright red pixel in the corner differs from the dark fill, so the test can see that
        // it is treated differently from the rest.
        bitmap.setPixel(2, 1, Color.rgb(200, 0, 0));
        return bitmap;
    }

    @Test
    public void contrastRedrawsInGreyLevels() {
        Bitmap full = ImageUtil.redrawImageUsingContrast(source(), 100);
        Bitmap half = ImageUtil.redrawImageUsingContrast(source(), 25);
        Bitmap none = ImageUtil.redrawImageUsingContrast(source(), 0);

        assertEquals(3, full.getWidth());
        assertEquals(2, full.getHeight());
        int grey = full.getPixel(0, 0);
        assertEquals(255, Color.alpha(grey));
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
        // At full contrast the dark fill of rgb(30, 20, 10) comes out as grey 60 on every channel.
        assertEquals(60, Color.red(grey));
        assertEquals(200, Color.red(full.getPixel(2, 1)));
        // At contrast 25 the dark pixel's alpha is about half, 128 give or take one, and at 0 it
        // is fully transparent.
        assertTrue(Math.abs(Color.alpha(half.getPixel(0, 0)) - 128) <= 1);
        assertEquals(0, Color.alpha(none.getPixel(0, 0)));
    }

    @Test
    public void pngRoundTrips() {
        Bitmap bitmap = source();

        Bitmap back = ImageUtil.decompressImage(ImageUtil.compressImage(bitmap));

        assertEquals(3, back.getWidth());
        assertEquals(bitmap.getPixel(0, 0), back.getPixel(0, 0));
        assertEquals(bitmap.getPixel(2, 1), back.getPixel(2, 1));
    }
}
