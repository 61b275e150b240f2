/*
 * Reads a saved last-app-start timestamp from the default shared preferences and, if it is
 * positive, copies it into the separate "apprater" preferences file under "date_lastlaunch". The
 * source key is left in place, and migrate returns true whether or not anything was copied.
 */
package app.cleanup

import android.content.Context
import android.preference.PreferenceManager
import logging.Logger
import app.upgrade.UpgradePatch

class AppRaterTimestampPatch(
    private val context: Context
) : UpgradePatch {

    override fun migrate(): Boolean {
        val lastAppStartTimestampKey = "retention_dialog_last_app_start_timestamp"

        @Suppress("DEPRECATION")
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // A default of -1 stands for a missing key, so an absent value fails the check below.
        val lastAppStartTimestamp = prefs.getLong(lastAppStartTimestampKey, -1L)
        Logger.info("Patch223, lastAppStartTimestamp is: " + lastAppStartTimestamp)
        // Only strictly positive values are copied: 0, -1 and any negative number are skipped.
        if (lastAppStartTimestamp > 0) {
            // apply() updates memory at once but writes to disk in the background, so the log line
            // after it does not confirm the disk write.
            context.getSharedPreferences("apprater", Context.MODE_PRIVATE)
                .edit()
                .putLong(
                    "date_lastlaunch",
                    lastAppStartTimestamp
                )
                .apply()
            Logger.info("Patch223, lastAppStartTimestamp stored in app rater prefs")
        }

        return true
    }
}
