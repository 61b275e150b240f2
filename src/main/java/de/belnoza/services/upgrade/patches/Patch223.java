package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

/**
 * Copies the last app start timestamp of the retention dialog into the
 * app rater's last launch date.
 */
public class Patch223 implements Patch {

    private final Context ctx;

    public Patch223(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public boolean apply() {

        // Retrieve the last app start
        SharedPreferences retentionPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // -1 marks a missing value. The guard below also rejects 0, so only positive timestamps
        // are copied.
        final long lastAppStart = retentionPrefs
                .getLong("retention_dialog_last_app_start_timestamp", -1);

        Lg.d("Patch223, lastAppStartTimestamp is: " + lastAppStart);

        if (lastAppStart > 0) {
            // Store the last app start into the apprater date_lastlaunch
            SharedPreferences apprater = ctx.getSharedPreferences("apprater", 0);
            apprater.edit()
                    .putLong("date_lastlaunch", lastAppStart)
                    .apply();
            Lg.d("Patch223, lastAppStartTimestamp stored in app rater prefs");
        }

        return true;
    }
}
