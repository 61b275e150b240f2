/*
 * Contract for storing one optional VelveViaConfig and observing its stored value.
 */
package app.klarna.storage

import velvevia.entity.VelveViaConfig
import kotlinx.coroutines.flow.Flow

interface VelveViaConfigStorage {

    val state: Flow<VelveViaConfig?>

    suspend fun update(config: VelveViaConfig?)
}
