package app.klarna.storage

import app.klarna.login.VelveViaConfig
import a2.f_2

internal class ConfigFromPreferences(
    private val preferences: f_2
) : (Boolean, Long, Long) -> VelveViaConfig {

    override fun invoke(
        isLoginAvailable: Boolean,
        lastSync: Long,
        timeToLiveMillis: Long
    ): VelveViaConfig {
        // Arguments are positional: lastSync precedes isLoginAvailable and timeToLiveMillis is
        // seventh, so swapping the two Longs would still compile.
        return VelveViaConfig(
            lastSync,
            isLoginAvailable,
            preferences.c(DataStoreVelveViaConfigStorage.Keys.regionKey),
            preferences.c(DataStoreVelveViaConfigStorage.Keys.authUrlKey),
            preferences.c(DataStoreVelveViaConfigStorage.Keys.tokenUrlKey),
            preferences.c(DataStoreVelveViaConfigStorage.Keys.endSessionUrlKey),
            timeToLiveMillis,
            preferences.c(DataStoreVelveViaConfigStorage.Keys.clientIdKey)
        )
    }
}
