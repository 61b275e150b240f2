/*
 * Builds a VelveViaConfig from three required values given by the caller, plus the optional
 * region, URL and client id entries of a preferences snapshot.
 */
package app.klarna.storage

import velvevia.entity.VelveViaConfig
import androidx.datastore.preferences.core.Preferences

internal class ConfigFromPreferences(
    private val preferences: Preferences
) : (Boolean, Long, Long) -> VelveViaConfig {

    override fun invoke(
        isLoginAvailable: Boolean,
        lastSync: Long,
        timeToLiveMillis: Long
    ): VelveViaConfig {
        // Arguments follow the constructor order, and any optional key missing from the snapshot
        // is passed as null.
        return VelveViaConfig(
            lastSync,
            isLoginAvailable,
            preferences.get(DataStoreVelveViaConfigStorage.Keys.regionKey),
            preferences.get(DataStoreVelveViaConfigStorage.Keys.authUrlKey),
            preferences.get(DataStoreVelveViaConfigStorage.Keys.tokenUrlKey),
            preferences.get(DataStoreVelveViaConfigStorage.Keys.endSessionUrlKey),
            timeToLiveMillis,
            preferences.get(DataStoreVelveViaConfigStorage.Keys.clientIdKey)
        )
    }
}
