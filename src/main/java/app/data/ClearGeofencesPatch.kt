/*
 * Resets geofence state in the default preferences by removing the disabled fence entry and the
 * cool-down fence entry, and always reports success.
 */
package app.data

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.content.Context
import app.version.BooleanCondition
import app.logging.Logger2

class ClearGeofencesPatch(context: Context) : BooleanCondition {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun apply(): Boolean {
        Logger2.info("Resetting disabled fences")
        // Each removal is a separate asynchronous apply, and an absent key is simply ignored.
        preferences.edit().remove("disabled_geofences").apply()

        Logger2.info("Resetting cool down fences")
        preferences.edit().remove("cooldown_geofences").apply()

        return true
    }
}
