/*
 * Copies the last app start timestamp from the default preferences into the app rater's own
 * preference file, where it becomes the last launch date.
 */
package app.data

import android.content.Context
import android.preference.PreferenceManager
import app.version.BooleanCondition
import app.logging.Logger2

class AppRaterTimestampPatch(private val context: Context) : BooleanCondition {

    override fun apply(): Boolean {
        val lastAppStartTimestamp = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("retention_dialog_last_app_start_timestamp", -1L)

        Logger2.debug("Patch223, lastAppStartTimestamp is: " + lastAppStartTimestamp)

        // The default of -1 marks a missing value, so only a positive timestamp is copied; for
        // example, -1 or 0 leaves the rater prefs untouched.
        if (lastAppStartTimestamp > 0L) {
            context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                    .putLong("date_lastlaunch", lastAppStartTimestamp)
                    .apply()
            Logger2.debug("Patch223, lastAppStartTimestamp stored in app rater prefs")
        }

        // Returns success whether or not anything was copied.
        return true
    }

}
