package app.klarna.storage

import app.klarna.login.VelveViaConfig
import Kl.e_2

interface VelveViaConfigStorage {

    val state: e_2<VelveViaConfig?>

    /**
     * Passing null clears the whole stored configuration.
     */
    suspend fun update(config: VelveViaConfig?)
}
