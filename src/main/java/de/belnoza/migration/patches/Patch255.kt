/*
 * Removes the disabled_geofences and cooldown_geofences keys from the default shared preferences
 * and always returns true.
 */
package de.belnoza.migration.patches

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import de.belnoza.migration.Patch
import unnamed.DiagnosticLog

class Patch255(val context: Context) : Patch {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun apply(): Boolean {
        DiagnosticLog.i("Resetting disabled fences")
        // Each removal is its own asynchronous edit. Removing a key that is absent changes
        // nothing, so running the patch a second time has no further effect.
        prefs.edit().remove(PREFS_KEY_DISABLED_FENCES).apply()
        DiagnosticLog.i("Resetting cool down fences")
        prefs.edit().remove(PREFS_KEY_COOL_DOWN_FENCES).apply()
        return true
    }

    companion object {
        private const val PREFS_KEY_COOL_DOWN_FENCES = "cooldown_geofences"
        private const val PREFS_KEY_DISABLED_FENCES = "disabled_geofences"
    }

}
