/*
 * Persists a config in a preferences DataStore and reads it back as a flow. The update method
 * writes each field under its own key in one edit, and a null config or null field removes that
 * key. The getState method wraps the store's data flow in ConfigStateFlow, which reads these same
 * keys, so a removed required key makes later emissions null.
 */
package velvevia.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import velvevia.entity.VelveViaConfig

class DataStoreVelveViaConfigStorage(
    private val dataStore: DataStore<Preferences>,
) : VelveViaConfigStorage {
    override suspend fun update(config: VelveViaConfig?) {
        // The edit block applies all eight writes together, so collectors see either the old
        // config or the new one. Passing null removes every key, and the state flow then emits
        // null.
        dataStore.edit { mutablePreferences ->
            mutablePreferences.putPreference(StorageKeys.loginAvailableKey, config?.isLoginAvailable)
            mutablePreferences.putPreference(StorageKeys.lastSyncKey, config?.lastSync)
            mutablePreferences.putPreference(StorageKeys.authUrlKey, config?.authUrl)
            mutablePreferences.putPreference(StorageKeys.tokenUrlKey, config?.tokenUrl)
            mutablePreferences.putPreference(StorageKeys.endSessionUrlKey, config?.endSessionUrl)
            mutablePreferences.putPreference(StorageKeys.regionKey, config?.region)
            mutablePreferences.putPreference(StorageKeys.timeToLiveMillisKey, config?.timeToLiveMillis)
            mutablePreferences.putPreference(StorageKeys.clientIdKey, config?.clientId)
        }
    }

    /**
     * Each call returns a new flow over the same store, and every collection of it reads the
     * current data.
     */
    override fun getState() = ConfigStateFlow(dataStore.data)

    // A null value removes the key instead of storing it.
    private fun <T : Any?> MutablePreferences.putPreference(
        key: Preferences.Key<T>,
        value: T?
    ) {
        // Removing the key, rather than storing a value, is what makes a cleared field read back
        // as null.
        if (value != null) {
            this[key] = value
        } else {
            this.remove(key)
        }
    }

    /**
     * These strings are the names the data is stored under, so renaming one leaves values saved
     * under the old name unread.
     */
    object StorageKeys {
        val loginAvailableKey = booleanPreferencesKey("isLoginAvailable")
        val lastSyncKey = longPreferencesKey("lastSync")
        val regionKey = stringPreferencesKey("region")
        val authUrlKey = stringPreferencesKey("authUrl")
        val tokenUrlKey = stringPreferencesKey("tokenUrl")
        val endSessionUrlKey = stringPreferencesKey("endSessionUrl")
        val timeToLiveMillisKey = longPreferencesKey("timeToLiveMillis")
        val clientIdKey = stringPreferencesKey("clientId")
    }
}
