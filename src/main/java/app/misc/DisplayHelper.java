/*
 * Static helpers that assign Configuration.colorMode and
 * BitmapFactory.Options.inPreferredColorSpace, writing the argument into the given object without
 * checking it.
 */
package app.misc;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class DisplayHelper {

    public static void setColorMode(Configuration configuration, int value) {
        configuration.colorMode = value;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
