/*
 * Removes the stored timestamp for when the add-card highlight was dismissed and always reports
 * success; removing an absent key changes nothing.
 */
package app.data

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.content.Context
import app.version.BooleanCondition

class ClearCardHighlightPatch(context: Context) : BooleanCondition {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun apply(): Boolean {
        preferences.edit().remove("card_list_add_card_highlight_dismissed_timestamp").apply()

        return true
    }
}
