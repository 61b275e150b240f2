/*
 * Turns on the boolean pref_store_card_assist_enabled when the string preference
 * pref_store_location_notifications equals "true", ignoring case. A null or any other value leaves
 * the preferences as they are. apply always returns true.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.belnoza.services.upgrade.Patch;

public class Patch175 implements Patch {

    private final Context ctx;

    public Patch175(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public boolean apply() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String enabled = prefs.getString("pref_store_location_notifications", null);
        if ("true".equalsIgnoreCase(enabled)) {
            prefs.edit()
                    .putBoolean("pref_store_card_assist_enabled", true)
                    .apply();
        }
        return true;
    }
}
