/*
 * Writes up to three settings values, already read by the caller, into a Preferences DataStore
 * file named "datastore_general_settings". The keys and the context come from the
 * SettingsToDataStorePatch that builds this object and calls run.
 */
package app.cleanup

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope

class AppSettingsMigrationCoroutine(
    private val settings: SettingsToDataStorePatch,
    private val cardAssistEnabled: Boolean?,
    private val notificationsEnabled: Boolean?,
    private val sortOrder: String?
) {

    suspend fun run(scope: CoroutineScope) {
        // Every call creates a new DataStore bound to the scope it is given.
        val dataStore = PreferenceDataStoreFactory.create(
            scope = scope,
            produceFile = { settings.context.preferencesDataStoreFile("datastore_general_settings") }
        )
        // All writes happen in one edit transaction. A null argument leaves its key untouched and
        // does not remove it.
        dataStore.edit { prefs ->
            cardAssistEnabled?.let { prefs[settings.cardAssistKey] = it }
            notificationsEnabled?.let { prefs[settings.notificationsKey] = it }
            sortOrder?.let { prefs[settings.sortKey] = it }
        }
    }
}
