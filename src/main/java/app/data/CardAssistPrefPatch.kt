/*
 * Turns on the store card assist preference for users whose store location notifications value is
 * stored as the string "true".
 */
package app.data

import android.content.Context
import android.preference.PreferenceManager
import app.version.BooleanCondition

class CardAssistPrefPatch(private val context: Context) : BooleanCondition {

    override fun apply(): Boolean {

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // The comparison ignores case, so "TRUE" also matches; a missing value does not, and false
        // is never written.
        if ("true".equals(sharedPreferences.getString("pref_store_location_notifications", null), true)) {
            sharedPreferences.edit().putBoolean("pref_store_card_assist_enabled", true).apply()
        }

        return true
    }

}
