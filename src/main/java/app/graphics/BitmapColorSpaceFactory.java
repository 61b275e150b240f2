/*
 * Static pass-throughs to Android's Bitmap and ColorSpace APIs. They create a bitmap with an
 * explicit alpha flag and color space, and build the seven parameters that define an RGB color
 * space's transfer function.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public final class BitmapColorSpaceFactory {
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static ColorSpace.Rgb.TransferParameters createTransferParameters(double a, double b, double c, double d, double e, double f, double g) {
        return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
    }
}
