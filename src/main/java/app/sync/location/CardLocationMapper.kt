/*
 * Maps a synced record that holds a DeviceLocation to an optional BelnozaLocation.
 */
package app.sync.location

import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import geo.toStocardLocation
import app.model.DeviceLocation
import sync.SyncedData

object CardLocationMapper : Fk.n_2<SyncedData<*>, Option<BelnozaLocation>> {
    override fun apply(syncedLocation: SyncedData<*>): Option<BelnozaLocation> =
        Option.ofNullable(
            (syncedLocation.data as DeviceLocation?)?.location?.let {
                toStocardLocation(it)
            }
        )
}
