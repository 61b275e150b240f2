/*
 * Moves three settings from the default shared preferences into a Preferences DataStore. migrate
 * reads each old key only if it is present and removes it. If any value was found, it blocks the
 * calling thread while AppSettingsMigrationCoroutine writes the values using this object's keys
 * and context. Absent keys are passed as null and are not written.
 */
package app.cleanup

import android.content.Context
import android.preference.PreferenceManager
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.upgrade.UpgradePatch
import kotlinx.coroutines.runBlocking

class SettingsToDataStorePatch(val context: Context) : UpgradePatch {

    @Suppress("DEPRECATION")
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * These keys use the same names as the old shared-preference keys. They are public so that
     * AppSettingsMigrationCoroutine can read them.
     */
    val cardAssistKey = booleanPreferencesKey(name = "pref_store_card_assist_enabled")
    val notificationsKey = booleanPreferencesKey(name = "pref_notifications_enabled")
    val sortKey = stringPreferencesKey(name = "pref_sort")

    override fun migrate(): Boolean {
        // contains() separates an absent key from a stored value. A stored false migrates as
        // false, while an absent key gives null and nothing is written.
        val cardAssistEnabled = if (prefs.contains(CARD_ASSIST_OLD)) {
            val res = prefs.getBoolean(CARD_ASSIST_OLD, false)
            prefs.edit().remove(CARD_ASSIST_OLD).apply()
            res
        } else {
            null
        }
        val notificationsEnabled = if (prefs.contains(NOTIFICATIONS_OLD)) {
            val res = prefs.getBoolean(NOTIFICATIONS_OLD, true)
            prefs.edit().remove(NOTIFICATIONS_OLD).apply()
            res
        } else {
            null
        }
        val sort = if (prefs.contains(SORT_OLD)) {
            val res = prefs.getString(SORT_OLD, "order_by_name")
            prefs.edit().remove(SORT_OLD).apply()
            res
        } else {
            null
        }

        // If all three values are null, no DataStore is created. For example, if only
        // pref_sort="order_by_name" exists, only the sort key is written.
        if (cardAssistEnabled != null || notificationsEnabled != null || sort != null) {
            // runBlocking holds the current thread until the edit finishes. Its own scope is
            // passed on as the DataStore's scope.
            runBlocking {
                AppSettingsMigrationCoroutine(
                    settings = this@SettingsToDataStorePatch,
                    cardAssistEnabled = cardAssistEnabled,
                    notificationsEnabled = notificationsEnabled,
                    sortOrder = sort,
                ).run(this)
            }
        }
        return true
    }

    /**
     * These old key names match the names of the DataStore keys above.
     */
    private companion object {
        const val CARD_ASSIST_OLD = "pref_store_card_assist_enabled"
        const val NOTIFICATIONS_OLD = "pref_notifications_enabled"
        const val SORT_OLD = "pref_sort"
    }
}
