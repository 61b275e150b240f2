/*
 * Returns a hard-coded color for a small set of known stores, looked up by store id, and null for
 * any other store.
 */
package de.belnoza.ui;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;

import de.belnoza.Stores;

public class StoreColorOverrides {

    /**
     * Checks run in order and the first matching id returns, so if two Stores constants shared an
     * id, the earlier one would win. The result is a boxed Integer, so callers must check for null
     * before unboxing. A six-digit hex string parses to an opaque color, so "#ffffff" yields fully
     * opaque white.
     */
    @ColorInt
    @Nullable
    public static Integer getStoreOverrideColor(long storeId) {

        if (storeId == Stores.ACE.id()) {
            return Color.parseColor("#fff200");
        }

        if (storeId == Stores.ADAC.id()) {
            return Color.parseColor("#000000");
        }

        if (storeId == Stores.AEROPLAN.id()) {
            return Color.parseColor("#ff5b02");
        }

        if (storeId == Stores.BAHN_BONUS.id()) {
            return Color.parseColor("#ff0000");
        }

        if (storeId == Stores.BILLA.id()) {
            return Color.parseColor("#ffe001");
        }

        if (storeId == Stores.BP_AUTOGAS.id()) {
            return Color.parseColor("#168a44");
        }

        if (storeId == Stores.DENNS.id()) {
            return Color.parseColor("#bdd018");
        }

        if (storeId == Stores.ENGELHORN.id()) {
            return Color.parseColor("#ffffff");
        }

        if (storeId == Stores.HUNKEMOELLER.id()) {
            return Color.parseColor("#f7c8c9");
        }

        if (storeId == Stores.XXXL.id()) {
            return Color.parseColor("#e2001a");
        }

        if (storeId == Stores.WALGREENS.id()) {
            return Color.parseColor("#ffffff");
        }

        // Reached for every id not listed above.
        return null;
    }

}
