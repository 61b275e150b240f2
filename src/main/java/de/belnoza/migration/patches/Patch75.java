/*
 * Derives a login type from the user name saved in the default shared preferences and stores it
 * under a second key.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import de.belnoza.migration.Patch;

public class Patch75 implements Patch {

    public static final String DATABASE_USER_NAME = "belnoza";

    private final SharedPreferences prefs;

    public Patch75(final Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean apply() {
        // An absent key yields the empty string, so nothing is written when no user is saved.
        String user = prefs.getString("stocloud_user", "");

        if (!TextUtils.isEmpty(user)) {
            String type;
            // check if the user has an email address
            if (user.contains("@")) {
                type = "email";
                // if not assume he is using facebook
            } else {
                type = "facebook";
            }
            // apply() writes to disk asynchronously, but the in-memory preferences hold the new
            // value as soon as it returns.
            prefs.edit().putString("stocloud_type", type).apply();
        }
        return true;
    }
}
