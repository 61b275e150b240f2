/*
 * Supplies a store's logo bitmap and the color ints a screen styles itself with.
 */
package de.belnoza.ui.cards;

import android.graphics.Bitmap;

public interface StoreStyleProvider {
    Bitmap getLogo();

    int getColorPrimary();

    int getColorPrimaryDark();

    int getColorAccent();

    int getPrimaryAccentTextColor();

    int getAccentedTextColorForWhiteBg();
}
