/*
 * Stores and reads an app version number in the private preferences file APPLICATION_PREFS under a
 * single key. setCurrentVersion writes it, and currentVersion reads it back through
 * getStoredVersion, which maps a stored -1 to 205 and returns null for anything not above zero.
 */
package de.belnoza.migration

import android.content.Context
import android.content.SharedPreferences
import unnamed.DiagnosticLog

class VersionHelper(context: Context) {

    private val appPrefs: SharedPreferences = context.getSharedPreferences(CUSTOM_APP_PREFS, Context.MODE_PRIVATE)

    /**
     * The write goes through apply, so it is asynchronous: the value can be read at once, but it
     * reaches disk later.
     */
    fun setCurrentVersion(version: Int) {
        DiagnosticLog.i("$TAG: Bumping stored app version to: $version")
        appPrefs.edit().putInt(PREFS_CURRENT_APP_VERSION, version).apply()
    }

    val currentVersion: Int?
        get() {
            DiagnosticLog.d("$TAG: onUpdate()")
            val storedVersion = getStoredVersion()
            DiagnosticLog.d("$TAG: version from pref: $storedVersion")
            // A missing key reads as 0 and gives null, and a stored -5 also gives null, while a
            // stored -1 gives 205.
            return if (storedVersion > 0) storedVersion else null
        }

    private fun getStoredVersion(): Int {
        val storedVersion = appPrefs.getInt(PREFS_CURRENT_APP_VERSION, 0)
        if (storedVersion == -1) {
            DiagnosticLog.w("$TAG: Found a device with a broken storedVersionCode: $storedVersion.")
            DiagnosticLog.i("$TAG: This was the fallback value in a previous version if the currentVersionCode couldn't be retrieved.")
            DiagnosticLog.i("$TAG: We shortcut him to version 205")
            return 205
        }
        return storedVersion
    }

    companion object {

        private const val TAG = "VersionHelper"
        private const val CUSTOM_APP_PREFS = "APPLICATION_PREFS"
        private const val PREFS_CURRENT_APP_VERSION = "current_version"
    }
}
