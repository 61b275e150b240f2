/*
 * Declares storage for a config that can be replaced, cleared with null, or observed.
 */
package velvevia.storage

import velvevia.entity.VelveViaConfig

interface VelveViaConfigStorage {
    fun getState(): ConfigStateFlow

    suspend fun update(config: VelveViaConfig?)
}
