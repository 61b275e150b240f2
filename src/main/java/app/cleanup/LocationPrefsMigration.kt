/*
 * Removes the stored last device location and last WiFi location entries from the default shared
 * preferences and always reports success; removing an absent key does nothing, so repeated runs
 * change nothing.
 */
package app.cleanup

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import logging.Logger
import upgrade.Migration

class LocationPrefsMigration(context: Context) : Migration {
    val preferences: SharedPreferences

    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun migrate(): Boolean {
        Logger.info("Removing device location")
        preferences.edit().remove("last_device_location").apply()
        Logger.info("Removing wifi location")
        preferences.edit().remove("last_wifi_location").apply()
        return true
    }
}
