/*
 * Switches the sync interval preference to insta unless the user chose never, and always reports
 * success.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.belnoza.migration.Patch;

public class Patch26 implements Patch {

    private static final String DATABASE_STORES_NAME = "stores";
    private static final String DATABASE_USER_NAME = "belnoza";

    private final SharedPreferences prefs;

    public Patch26(Context ctx) {
        ctx.getDatabasePath(DATABASE_USER_NAME);
        ctx.getDatabasePath(DATABASE_STORES_NAME);
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    @Override
    public boolean apply() {
        // A missing key reads as the empty string, so it is also set to insta.
        if (!prefs.getString("pref_sync_intervall", "").equals("never")) {
            prefs.edit().putString("pref_sync_intervall", "insta").apply();
        }
        return true;
    }
}
