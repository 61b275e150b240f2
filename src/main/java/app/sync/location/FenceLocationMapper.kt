/*
 * Maps a synced record that holds a DeviceIpLocationWifi to an optional BelnozaLocation.
 */
package app.sync.location

import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import geo.toStocardLocation
import app.model.DeviceIpLocationWifi
import sync.SyncedData

object FenceLocationMapper : Fk.n_2<SyncedData<*>, Option<BelnozaLocation>> {
    override fun apply(syncedLocation: SyncedData<*>): Option<BelnozaLocation> =
        Option.ofNullable(
            (syncedLocation.data as DeviceIpLocationWifi?)?.location?.let {
                toStocardLocation(it)
            }
        )
}
