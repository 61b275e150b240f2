/*
 * Helpers for judging how light a logo is: averageColor reduces a bitmap to one opaque color, and
 * isLightColor tests that color's brightness.
 */
package de.belnoza.common.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.d.a_2;
import android.util.Log;

public class ColorUtils {
    // averages a grid of sampled pixels, ignoring alpha
    public static int averageColor(Bitmap bitmap, int samples) {
        long rSum = 0;
        long gSum = 0;
        long bSum = 0;
        long pSum = 0;

        // For example, a 120x90 bitmap with 5 samples gives stepY = 15 and stepX = 20. The loops
        // then visit y = 0..75 and x = 0..100, six values each, for 36 pixels, starting at the
        // top-left edge.
        int stepY = bitmap.getHeight() / (samples + 1);
        int stepX = bitmap.getWidth() / (samples + 1);

        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int col = bitmap.getPixel(x, y);
                pSum++;
                rSum += Color.red(col);
                gSum += Color.green(col);
                bSum += Color.blue(col);
            }
        }
        // Integer division truncates each channel average, and Color.rgb makes the result fully
        // opaque.
        return Color.rgb((int) (rSum / pSum),(int) (gSum / pSum),(int) (bSum / pSum) );
    }


    public static boolean isLightColor(int color) {
        float[] hsv = new float[3];
        // Colors with alpha below 250 are only logged and count as light. Results from
        // averageColor are opaque, so they always reach the check.
        if(Color.alpha(color) < 250) {
            Log.e("ColorHelper", "Color contains alpha! Check will not work properly!");
        } else {
            a_2.a(color, hsv);
            // The color counts as light only when the third hsv entry exceeds 0.9.
            return (hsv[2] > 0.9f);
        }
        return true;
    }
}
