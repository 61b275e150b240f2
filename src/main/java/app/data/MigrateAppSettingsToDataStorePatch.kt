/*
 * Moves three settings, the store card assist flag, the notifications flag and the sort order,
 * from the default shared preferences into the datastore_general_settings preferences DataStore.
 * Each value is read only if its key is present, and the key is removed from shared preferences
 * right away. All found values are then written in one blocking DataStore edit. Keys that were
 * never set stay absent in the DataStore instead of being written with defaults.
 */
package app.data

import android.content.Context
import android.preference.PreferenceManager
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import app.version.BooleanCondition
import kotlinx.coroutines.runBlocking

/**
 * Migrates the values from the SharedPreferences to the DataStore's implementation.
 */
class MigrateAppSettingsToDataStorePatch(private val context: Context) : BooleanCondition {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * These key names match the shared-preference keys, so the settings keep the same names in the
     * DataStore.
     */
    private val storeCardAssistKey = booleanPreferencesKey("pref_store_card_assist_enabled")
    private val notificationsKey = booleanPreferencesKey("pref_notifications_enabled")
    private val sortKey = stringPreferencesKey("pref_sort")

    override fun apply(): Boolean {
        // Reading and removal go together, so a null result here means the key was absent and
        // nothing was removed.
        val storeCardAssist = if (preferences.contains("pref_store_card_assist_enabled")) {
            preferences.getBoolean("pref_store_card_assist_enabled", false).also {
                preferences.edit().remove("pref_store_card_assist_enabled").apply()
            }
        } else null

        val notifications = if (preferences.contains("pref_notifications_enabled")) {
            preferences.getBoolean("pref_notifications_enabled", true).also {
                preferences.edit().remove("pref_notifications_enabled").apply()
            }
        } else null

        val sort = if (preferences.contains("pref_sort")) {
            preferences.getString("pref_sort", "order_by_name").also {
                preferences.edit().remove("pref_sort").apply()
            }
        } else null

        // When none of the three keys existed, no DataStore is created and nothing is written.
        if (storeCardAssist != null || notifications != null || sort != null) {
            // Blocks the calling thread until the edit finishes, and the DataStore is created in
            // this blocking scope.
            runBlocking {
                PreferenceDataStoreFactory.create(scope = this) {
                    context.preferencesDataStoreFile("datastore_general_settings")
                }.edit {
                    // Only the values that were found are set; the others are left untouched in
                    // the DataStore.
                    if (storeCardAssist != null) it[storeCardAssistKey] = storeCardAssist
                    if (notifications != null) it[notificationsKey] = notifications
                    if (sort != null) it[sortKey] = sort
                }
            }
        }

        // Reports success whether or not anything was migrated.
        return true
    }
}
