/*
 * Maps a stream of stored preferences to a stream of optional configs by wrapping each downstream
 * collector in a mapping collector. Every upstream snapshot yields exactly one emission: a config
 * when the login flag, last sync and time to live are all stored, otherwise null. Work starts only
 * when collect is called.
 */
package velvevia.storage

import velvevia.entity.VelveViaConfig
import velvevia.storage.DataStoreVelveViaConfigStorage.StorageKeys
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigStateFlow(private val upstream: Flow<Preferences>) : Flow<VelveViaConfig?> {

    override suspend fun collect(
        collector: FlowCollector<VelveViaConfig?>
    ) = upstream.collect(ConfigMapCollector(collector))

    class ConfigMapCollector<T : Preferences>(private val downstream: FlowCollector<VelveViaConfig?>) :
        FlowCollector<T> {
        // Emits null unless all required keys are present.
        override suspend fun emit(
            value: T
        ) = value.let { preferences ->
            val loginAvailable = preferences[StorageKeys.loginAvailableKey]
            val lastSync = preferences[StorageKeys.lastSyncKey]
            val timeToLive = preferences[StorageKeys.timeToLiveMillisKey]
            // The mapper takes these three as non-null values; a snapshot holding lastSync and
            // timeToLive but no login flag emits null.
            val mappedValue = if (loginAvailable != null && lastSync != null && timeToLive != null) {
                ConfigStateMapper(preferences).invoke(loginAvailable, lastSync, timeToLive)
            } else null
            downstream.emit(mappedValue)
        }
    }
}
