/*
 * Removes the stored disabled-geofence and cool-down-geofence entries from the default shared
 * preferences, each in its own edit. Missing keys are ignored, and migrate returns true.
 */
package app.cleanup

import android.content.Context
import android.preference.PreferenceManager
import logging.Logger
import app.upgrade.UpgradePatch

class GeofenceResetPatch(context: Context) : UpgradePatch {

    @Suppress("DEPRECATION")
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    override fun migrate(): Boolean {

        Logger.debug("Resetting disabled fences")
        prefs.edit().remove("disabled_geofences").apply()

        Logger.debug("Resetting cool down fences")
        prefs.edit().remove("cooldown_geofences").apply()

        return true
    }
}
