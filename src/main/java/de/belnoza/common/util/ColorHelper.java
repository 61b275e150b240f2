/*
 * Chooses card and theme colours: brightness tests, channel darkening, a sampled average colour,
 * and a bundle of a logo's banner colour with its dark variant and a text colour. Text colour is
 * black or white depending on lightness, unless StoreColorOverrides returns a colour for the
 * provider, in which case that colour is used.
 */
package de.belnoza.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import android.util.Log;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.common.stores.StoreColorOverrides;
import dto.json.ResourceProvider;

public class ColorHelper {


    private static final int DEFAULT_SAMPLING_RATE = 3;

    public static boolean isDarkColor(int color) {
        // Weighted luma in the range 0..1 with alpha ignored. The 0.75 cut-off counts fairly light
        // colours as dark; pure green gives 0.587 and returns true.
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness < 0.75;
    }

    public static boolean isTooLightForWhiteText(@ColorInt int color) {

        int alphaVal = Color.alpha(color);

        // Translucent colours short-circuit to true, which makes determineTextColorForCard pick
        // black text.
        if (alphaVal < 250) {
            Log.e("ColorHelper", "Color contains alpha! Check will not work properly!");
            return true;
        }

        float[] hslVal = new float[3];
        ColorUtils.colorToHSL(color, hslVal);

        // HSL lightness above 0.9 counts as too light, so white (1.0) is too light while mid grey
        // (0.5) is not.
        return hslVal[2] > 0.9f;

    }

    public static int darken(int col) {
        int a = (col >> 24) & 0xff;
        int r = (col >> 16) & 0xff;
        int g = (col >> 8) & 0xff;
        int b = col & 0xff;

        // Compound assignment truncates back to int, so 200 becomes 160 and 255 becomes 204; alpha
        // stays unchanged.
        r *= 0.8;
        g *= 0.8;
        b *= 0.8;

        return a << 24 | r << 16 | g << 8 | b;
    }

    @ColorInt
    public static int getAverageColor(@NonNull Bitmap bmp) {
        return getAverageColor(bmp, DEFAULT_SAMPLING_RATE);
    }


    @ColorInt
    public static int getAverageColor(@NonNull Bitmap bmp, int samplingRate) {

        long areaCount = 0;
        long areaAverageRed = 0;
        long areaAverageGreen = 0;
        long areaAverageBlue = 0;

        // a step of at least one pixel keeps small bitmaps from looping forever
        int yStep = Math.max(1, bmp.getHeight() / (samplingRate + 1));
        // With the default rate 3, a 100×100 bitmap gets step 25 on both axes and samples x and y
        // at 0, 25, 50 and 75, which is 16 pixels. Alpha is ignored and the average is returned
        // opaque.
        int xStep = Math.max(1, bmp.getWidth() / (samplingRate + 1));

        for (int y = 0; y < bmp.getHeight(); y += yStep) {
            for (int x = 0; x < bmp.getWidth(); x += xStep) {
                @ColorInt int color = bmp.getPixel(x, y);
                areaCount++;
                areaAverageRed += Color.red(color);
                areaAverageGreen += Color.green(color);
                areaAverageBlue += Color.blue(color);
            }
        }

        return Color.rgb(
                (int) (areaAverageRed / areaCount),
                (int) (areaAverageGreen / areaCount),
                (int) (areaAverageBlue / areaCount)
        );
    }

    public static ColorInfo generateColorInfoForStoreAndBitmap(Bitmap bitmap, WrappedProvider provider) {

        // Primary is the pixel at (2, 2) and dark is that colour with its HSV value scaled by
        // 0.65. Accent is the text colour: the override, or else white unless the primary is too
        // light.
        @ColorInt final int newPaletteColor = BelnozaPaintBucket.getBannerBackgroundColor(bitmap);
        final int newDarkColor = BelnozaPaintBucket.createSystemBarDarkColor(newPaletteColor);

        final boolean whiteTextRecommended = !isTooLightForWhiteText(newPaletteColor);

        Integer overrideColor = StoreColorOverrides.INSTANCE.getStoreOverrideColor(provider);

        if(overrideColor == null){
            overrideColor = whiteTextRecommended ? Color.WHITE : Color.BLACK;
        }

        return new ColorInfo(overrideColor, newPaletteColor, newDarkColor);
    }

    /**
     * Applies the same text rule as the accent in generateColorInfoForStoreAndBitmap, but for any
     * background colour and a ResourceProvider.
     */
    public static int determineTextColorForCard(int backgroundColor, ResourceProvider provider) {

        Integer storeOverrideColor = StoreColorOverrides.INSTANCE.getStoreOverrideColor(provider);

        if (storeOverrideColor != null) {
            return storeOverrideColor;
        } else {
            boolean textIsForegroundColor = ColorHelper.isTooLightForWhiteText(backgroundColor);
            return textIsForegroundColor ? Color.BLACK : Color.WHITE;
        }

    }

    /**
     * Holds accent, primary and dark primary colours. The package-private constructor means only
     * code in this package creates instances.
     */
    public static class ColorInfo{
        @ColorInt private int colorAccent;
        @ColorInt private int colorPrimary;
        @ColorInt private int colorPrimaryDark;

        ColorInfo(@ColorInt int colorAccent, @ColorInt int colorPrimary, @ColorInt int colorPrimaryDark) {
            this.colorAccent = colorAccent;
            this.colorPrimary = colorPrimary;
            this.colorPrimaryDark = colorPrimaryDark;
        }

        public int getColorAccent() {
            return colorAccent;
        }

        public int getColorPrimary() {
            return colorPrimary;
        }

        public int getColorPrimaryDark() {
            return colorPrimaryDark;
        }
    }
}
