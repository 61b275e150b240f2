package location2

import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import x40.s_2

/**
 * Source of location updates, where an empty Option stands for no known location.
 */
interface LocationProvider {
    fun observeLocation(): s_2<Option<BelnozaLocation>>
}
