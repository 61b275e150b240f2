/*
 * Deletes two keys from the default shared preferences, each through its own editor written
 * asynchronously with apply(). Removing a key that is absent is no error, so the method always
 * returns true.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.logging.Logger2
import app.version.BooleanCondition

/**
 * Removes the stored last device and wifi locations from the preferences.
 */
class LocationPrefsMigration(context: Context) : BooleanCondition {

    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun apply(): Boolean {
        Logger2.verbose("Removing device location")
        preferences.edit().remove("last_device_location").apply()

        Logger2.verbose("Removing wifi location")
        preferences.edit().remove("last_wifi_location").apply()

        return true
    }

}
