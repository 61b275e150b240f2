package app.klarna.storage

import app.klarna.login.VelveViaConfig
import Kl.e_2
import W1.k_2
import a2.b_2
import a2.f_2
import a2.i_2

class DataStoreVelveViaConfigStorage(
    private val dataStore: k_2<f_2>
) : VelveViaConfigStorage {

    /**
     * These names are the persisted identifiers; renaming one orphans values already on disk.
     */
    object Keys {
        val isLoginAvailableKey = f_2.a_2<Boolean>("isLoginAvailable")
        val lastSyncKey = f_2.a_2<Long>("lastSync")
        val regionKey = f_2.a_2<String>("region")
        val authUrlKey = f_2.a_2<String>("authUrl")
        val tokenUrlKey = f_2.a_2<String>("tokenUrl")
        val endSessionUrlKey = f_2.a_2<String>("endSessionUrl")
        val timeToLiveMillisKey = f_2.a_2<Long>("timeToLiveMillis")
        val clientIdKey = f_2.a_2<String>("clientId")
    }

    override suspend fun update(config: VelveViaConfig?) {
        i_2.a(dataStore) { preferences ->
            fun <T> b_2.putOrRemove(key: f_2.a_2<T>, value: T?) {
                if (value == null) {
                    preferences.e(key)
                } else {
                    this.f(key, value)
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
     * Mode 0 maps each preferences snapshot through StateMapper; every read of this property
     * builds a new flow.
     */
    override val state: e_2<VelveViaConfig?>
        get() = SwitchFlow(dataStore.data, 0)
}
