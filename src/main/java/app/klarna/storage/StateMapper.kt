/*
 * Turns each Preferences snapshot into a VelveViaConfig or null and forwards it downstream, one
 * emission per snapshot. If isLoginAvailable, lastSync or timeToLiveMillis is missing, the result
 * is null even when URLs are stored. Otherwise ConfigFromPreferences fills in the rest.
 */
package app.klarna.storage

import velvevia.entity.VelveViaConfig
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class StateMapper(
    private val downstream: FlowCollector<VelveViaConfig?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {

        val isLoginAvailable = value.get(DataStoreVelveViaConfigStorage.Keys.isLoginAvailableKey)
        val lastSync = value.get(DataStoreVelveViaConfigStorage.Keys.lastSyncKey)
        val timeToLiveMillis = value.get(DataStoreVelveViaConfigStorage.Keys.timeToLiveMillisKey)

        val preferencesMapper = ConfigFromPreferences(value)

        val config = if (isLoginAvailable == null || lastSync == null || timeToLiveMillis == null) {
            null
        } else {
            preferencesMapper(isLoginAvailable, lastSync, timeToLiveMillis)
        }

        downstream.emit(config)
    }
}
