/*
 * Derives display colours from a store logo: a banner colour read from one pixel, darker shades of
 * that colour, and a top-to-bottom gradient from the darkened shade to the banner colour.
 */
package de.belnoza.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;

public class BelnozaPaintBucket {

    /**
     * Used as a 0–255 scale on RGB, not as real alpha: getBlackAlphaDrawable multiplies each
     * channel by 210/255 ≈ 0.82.
     */
    public static final int ALPHA = 210;

    /**
     * Create a darker primary color (helpful for systembars)
     */
    public static int createSystemBarDarkColor(int color) {

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // Only the value component shrinks, so hue and saturation stay; for example V 1.0 becomes
        // 0.65. The result is opaque whatever the input alpha.
        hsv[2] *= 0.65f;

        return Color.HSVToColor(hsv);
    }

    public static GradientDrawable getAlphaGradientDrawable(Bitmap logo) {

        int bannerColor = getBannerBackgroundColor(logo);

        final int MAX_ALPHA = 200;

        int darkenedColor = getBlackAlphaDrawable(bannerColor, MAX_ALPHA);

        return new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        darkenedColor,
                        bannerColor,
                });
    }

    public static int getBannerBackgroundColor(@NonNull Bitmap bitmap){
        // The bitmap must be at least 3×3, or getPixel throws.
        return bitmap.getPixel(2, 2);
    }

    public static int getBlackAlphaDrawable(int color, int alpha){

        double alphaFactor = alpha / 255.0;

        // Each channel is truncated after scaling: red 200 at alpha 210 gives (int) 164.7 = 164.
        // Color.rgb makes the result fully opaque.
        int r = (int) (alphaFactor * Color.red(color));
        int g = (int) (alphaFactor * Color.green(color));
        int b = (int) (alphaFactor * Color.blue(color));

        return Color.rgb(r, g, b);
    }

    public static ColorDrawable getBlackAlphaDrawable(int color){
        return new ColorDrawable(getBlackAlphaDrawable(color, ALPHA));
    }

    public static ColorDrawable getBlackAlphaDrawable(Bitmap logo){
        return new ColorDrawable(getBlackAlphaDrawable(getBannerBackgroundColor(logo), ALPHA));
    }

    public static ColorDrawable getDrawableFromBackground(Bitmap bitmap) {
        return new ColorDrawable(getBannerBackgroundColor(bitmap));
    }

}
