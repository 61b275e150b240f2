/*
 * Keeps launch statistics in the private "apprater" SharedPreferences file. Construction records
 * the first-launch time only when none is stored. Each incrementLaunchCount call bumps the count
 * and stamps the last-launch time in one edit. Timestamps are epoch milliseconds from
 * System.currentTimeMillis.
 */
package app.rating

import android.content.Context
import android.content.SharedPreferences
import preferences.PreferenceUtils

class SharedPreferencesRatingStore(context: Context) :
    RatingStore {

    val prefs: SharedPreferences =
        context.getSharedPreferences("apprater", Context.MODE_PRIVATE)

    init {
        PreferenceUtils.register(prefs)
        if (getFirstLaunchTime() == null) {
            prefs.edit().putLong(PREF_DATE_FIRST_LAUNCHED, System.currentTimeMillis()).apply()
        }
    }

    override fun getCount(): Long = prefs.getLong(PREF_LAUNCH_COUNT, 0)

    /**
     * -1 is the default for an absent key, and takeUnless turns it, or any other negative value,
     * into null.
     */
    override fun getFirstLaunchTime(): Long? =
        prefs.getLong(PREF_DATE_FIRST_LAUNCHED, -1).takeUnless { it < 0 }

    override fun getLastLaunchTime(): Long? =
        prefs.getLong(PREF_DATE_LAST_LAUNCHED, -1).takeUnless { it < 0 }

    /**
     * Null when no first launch is stored, or when the clock reads at or before the stored time,
     * such as after the device clock is set back.
     */
    override fun getTimeSinceFirstLaunch(): Long? =
        getFirstLaunchTime()
            ?.let { timestamp ->
                (System.currentTimeMillis() - timestamp)
                    .takeIf { it > 0L }
            }

    override fun getTimeSinceLastLaunch(): Long? =
        getLastLaunchTime()
            ?.let { timestamp ->
                (System.currentTimeMillis() - timestamp)
                    .takeIf { it > 0L }
            }

    /**
     * apply writes asynchronously, so the method returns the count it just computed rather than
     * rereading the preferences.
     */
    override fun incrementLaunchCount(): Long {
        val count = getCount() + 1L
        prefs.edit()
            .putLong(PREF_LAUNCH_COUNT, count)
            .putLong(PREF_DATE_LAST_LAUNCHED, System.currentTimeMillis())
            .apply()
        return count
    }

    companion object {
        private val PREF_DATE_FIRST_LAUNCHED = "date_firstlaunch"
        private val PREF_DATE_LAST_LAUNCHED = "date_lastlaunch"
        private val PREF_LAUNCH_COUNT = "launch_count"
    }
}
