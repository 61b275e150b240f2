/*
 * Sets the sync interval preference to insta unless the user chose never, and always reports
 * success.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.version.BooleanCondition
import java.io.File

class SyncIntervalPatch(context: Context) : BooleanCondition {

    private val preferences: SharedPreferences
    private val databaseFile: File
    private val storesDatabaseFile: File

    init {
        databaseFile = context.getDatabasePath("belnoza")
        storesDatabaseFile = context.getDatabasePath("stores")
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun apply(): Boolean {
        // A missing value reads as an empty string and is therefore also set to insta; only the
        // exact value never is kept.
        if (preferences.getString("pref_sync_intervall", "") != "never") {
            preferences.edit().putString("pref_sync_intervall", "insta").apply()
        }

        return true
    }

}
