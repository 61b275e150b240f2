/*
 * Builds a named RGB color space from primaries, a white point and explicit transfer parameters
 * through the platform constructor.
 */
package app.graphics;

import android.graphics.ColorSpace;

public final class RgbColorSpaceFactory {
    public static ColorSpace.Rgb createRgbColorSpace(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters parameters) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, parameters);
    }
}
