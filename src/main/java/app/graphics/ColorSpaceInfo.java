/*
 * Returns the given color space's maximum value for its first component.
 */
package app.graphics;

import android.graphics.ColorSpace;

public final class ColorSpaceInfo {
    public static float getMaxChannelValue(ColorSpace colorSpace) {
        return colorSpace.getMaxValue(0);
    }
}
