/*
 * Sets the sync interval preference to "insta" unless it is currently "never".
 */
package app.cleanup

import android.content.Context
import android.preference.PreferenceManager
import app.upgrade.UpgradePatch

class SyncIntervalPatch(
    context: Context
) : UpgradePatch {

    /**
     * The two resolved database paths are not kept.
     */
    init {
        context.getDatabasePath("belnoza")
        context.getDatabasePath("stores")
    }

    @Suppress("DEPRECATION")
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    override fun migrate(): Boolean {
        // A missing key reads as "", which is not "never". So an absent value or "daily" becomes
        // "insta", while "never" stays unchanged.
        val interval = prefs.getString("pref_sync_intervall", "")
        if (interval != "never") {
            prefs.edit().putString("pref_sync_intervall", "insta").apply()
        }
        return true
    }
}
