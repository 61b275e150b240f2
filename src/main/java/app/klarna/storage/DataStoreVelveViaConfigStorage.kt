/*
 * Persists a VelveViaConfig in a Preferences DataStore with one key per field, and reads it back
 * as a flow. update writes every field in one edit transaction. state wraps dataStore.data in
 * SwitchFlow mode 0, which maps each snapshot through StateMapper into a config or null.
 */
package app.klarna.storage

import velvevia.entity.VelveViaConfig
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow

class DataStoreVelveViaConfigStorage(
    private val dataStore: DataStore<Preferences>
) : VelveViaConfigStorage {

    /**
     * These names are the stored identifiers, so renaming one orphans data already written under
     * it; ConfigFromPreferences and StateMapper read through these same keys.
     */
    object Keys {
        val isLoginAvailableKey = booleanPreferencesKey("isLoginAvailable")
        val lastSyncKey = longPreferencesKey("lastSync")
        val regionKey = stringPreferencesKey("region")
        val authUrlKey = stringPreferencesKey("authUrl")
        val tokenUrlKey = stringPreferencesKey("tokenUrl")
        val endSessionUrlKey = stringPreferencesKey("endSessionUrl")
        val timeToLiveMillisKey = longPreferencesKey("timeToLiveMillis")
        val clientIdKey = stringPreferencesKey("clientId")
    }

    override suspend fun update(config: VelveViaConfig?) {
        dataStore.edit { preferences ->
            fun <T> MutablePreferences.putOrRemove(key: Preferences.Key<T>, value: T?) {
                // Removing rather than storing lets a null field read back as absent. A null
                // config clears every key, after which StateMapper emits null.
                if (value == null) {
                    preferences.remove(key)
                } else {
                    this.set(key, value)
                }
            }

            preferences.putOrRemove(Keys.isLoginAvailableKey, config?.isLoginAvailable)
            preferences.putOrRemove(Keys.lastSyncKey, config?.lastSync)

            preferences.putOrRemove(Keys.authUrlKey, config?.authUrl)
            preferences.putOrRemove(Keys.tokenUrlKey, config?.tokenUrl)
            preferences.putOrRemove(Keys.endSessionUrlKey, config?.endSessionUrl)

            preferences.putOrRemove(Keys.regionKey, config?.region)
            preferences.putOrRemove(Keys.timeToLiveMillisKey, config?.timeToLiveMillis)
            preferences.putOrRemove(Keys.clientIdKey, config?.clientId)
        }
    }

    /**
     * Each access makes a new wrapper, and collecting it emits again on every DataStore change.
     */
    override val state: Flow<VelveViaConfig?>
        get() = SwitchFlow(dataStore.data, 0)
}
