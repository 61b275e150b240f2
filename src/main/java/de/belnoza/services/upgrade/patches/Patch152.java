/*
 * Extends region selections stored as boolean preferences. If GB is enabled, IE is enabled too. If
 * AUS is enabled, NZ is enabled too. The patch never clears a region and always returns true.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;

import de.belnoza.enums.Region;
import de.belnoza.services.upgrade.Patch;
import de.belnoza.util.SharedPrefHelper;

public class Patch152 implements Patch {

    private final Context ctx;

    public Patch152(Context context) {
        this.ctx = context;
    }

    @Override
    public boolean apply() {

        if (SharedPrefHelper.loadBoolean(Region.GB.toPrefString(), ctx)) {
            SharedPrefHelper.storeBoolean(Region.IE.toPrefString(), true, ctx);
        }

        if (SharedPrefHelper.loadBoolean(Region.AUS.toPrefString(), ctx)) {
            SharedPrefHelper.storeBoolean(Region.NZ.toPrefString(), true, ctx);
        }

        return true;
    }
}
