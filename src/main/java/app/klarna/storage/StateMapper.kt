package app.klarna.storage

import app.klarna.login.VelveViaConfig
import Kl.f_2

internal class StateMapper(
    private val downstream: f_2<VelveViaConfig?>
) : f_2<a2.f_2> {
    override suspend fun a(value: a2.f_2) {

        val isLoginAvailable = value.c(DataStoreVelveViaConfigStorage.Keys.isLoginAvailableKey)
        val lastSync = value.c(DataStoreVelveViaConfigStorage.Keys.lastSyncKey)
        val timeToLiveMillis = value.c(DataStoreVelveViaConfigStorage.Keys.timeToLiveMillisKey)

        val preferencesMapper = ConfigFromPreferences(value)

        // If any of these three keys is missing, such as after clearing or a partial write, null
        // is emitted instead of a config.
        val config = if (isLoginAvailable == null || lastSync == null || timeToLiveMillis == null) {
            null
        } else {
            preferencesMapper(isLoginAvailable, lastSync, timeToLiveMillis)
        }

        downstream.a(config)
    }
}
