/*
 * Sets "pref_region_ie" when "pref_region_gb" is set, and sets "pref_region_nz" when
 * "pref_region_ausnz" is set. Flags are only ever turned on, never off.
 */
package app.cleanup

import android.content.Context
import android.preference.PreferenceManager
import app.upgrade.UpgradePatch

class RegionPrefsPatch(
    context: Context
) : UpgradePatch {
    @Suppress("DEPRECATION")
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    override fun migrate(): Boolean {
        // A missing key reads as false, so nothing is written for it.
        val regionIrlChecked = prefs.getBoolean("pref_region_gb", false)
        if (regionIrlChecked) {
            prefs.edit().putBoolean("pref_region_ie", true).apply()
        }

        val regionAuChecked = prefs.getBoolean("pref_region_ausnz", false)
        if (regionAuChecked) {
            prefs.edit().putBoolean("pref_region_nz", true).apply()
        }
        return true
    }

}
