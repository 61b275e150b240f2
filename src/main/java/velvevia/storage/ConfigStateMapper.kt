/*
 * Builds a config from one preferences snapshot. The three required values come in as arguments,
 * while region, URLs and client id are read straight from the snapshot and stay null when their
 * key is missing.
 */
package velvevia.storage

import androidx.datastore.preferences.core.Preferences
import velvevia.entity.VelveViaConfig
import velvevia.storage.DataStoreVelveViaConfigStorage.StorageKeys

class ConfigStateMapper(
    private val preferences: Preferences
) : (Boolean, Long, Long) -> VelveViaConfig {
    /**
     * Callers must check the required keys first, as ConfigMapCollector does.
     */
    override fun invoke(
        loginAvailable: Boolean,
        lastSync: Long,
        timeToLive: Long
    ): VelveViaConfig {
        return VelveViaConfig(
            isLoginAvailable = loginAvailable,
            lastSync = lastSync,
            region = preferences[StorageKeys.regionKey],
            authUrl = preferences[StorageKeys.authUrlKey],
            tokenUrl = preferences[StorageKeys.tokenUrlKey],
            endSessionUrl = preferences[StorageKeys.endSessionUrlKey],
            timeToLiveMillis = timeToLive,
            clientId = preferences[StorageKeys.clientIdKey]
        )
    }
}
