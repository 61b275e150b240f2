/*
 * Declares loading and uploading for two separate device locations, a card location and a fence
 * location, both exchanged as BelnozaLocation.
 */
package app.sync.location

import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation

interface LocationSync {

    fun getCardLocations(): Lk.H_2<Option<BelnozaLocation>>

    fun uploadCardLocation(location: BelnozaLocation)

    fun getFenceLocations(): Lk.H_2<Option<BelnozaLocation>>

    fun uploadFenceLocation(location: BelnozaLocation)
}
