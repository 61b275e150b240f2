/*
 * Extends the older region flags: a set GB region also turns on IE, and a set AUSNZ region also
 * turns on NZ.
 */
package app.data

import android.content.Context
import android.preference.PreferenceManager
import app.version.BooleanCondition

class RegionPrefPatch(context: Context) : BooleanCondition {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun apply(): Boolean {
        // Flags are only ever set to true here. An absent or false older flag leaves the new flag
        // untouched, and the older flags themselves are kept.
        if (preferences.getBoolean("pref_region_gb", false)) {
            preferences.edit().putBoolean("pref_region_ie", true).apply()
        }

        if (preferences.getBoolean("pref_region_ausnz", false)) {
            preferences.edit().putBoolean("pref_region_nz", true).apply()
        }

        return true;
    }
}
