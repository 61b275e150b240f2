/*
 * Turns card assist on in the default shared preferences when the location notifications setting
 * is stored as the string "true". In every other case nothing changes, and the old key is never
 * removed.
 */
package app.cleanup

import android.content.Context
import android.preference.PreferenceManager
import app.upgrade.UpgradePatch

class CardAssistPrefPatch(
    private val context: Context
) : UpgradePatch {

    override fun migrate(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The constant is on the left, so a missing key gives null, the comparison is false and
        // nothing is written.
        if (ENABLED_VALUE == prefs.getString(SETTING_LOCATION_NOTIFICATIONS, null)) {
            prefs.edit().putBoolean(SETTING_CARD_ASSIST, true).apply()
        }
        return true
    }

    companion object {
        const val SETTING_LOCATION_NOTIFICATIONS = "pref_store_location_notifications"
        const val SETTING_CARD_ASSIST = "pref_store_card_assist_enabled"
        const val ENABLED_VALUE = "true"
    }
}
