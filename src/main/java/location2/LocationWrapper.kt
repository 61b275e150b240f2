package location2

import android.location.Location
import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation

class LocationWrapper(
    private val provider: GpsLocationProvider
) : Fk.n_2<Location, Option<BelnozaLocation>> {

    /**
     * Every fix goes through toBelnozaLocation, so a null fix becomes None.
     */
    override fun apply(t: Location) = provider.toBelnozaLocation(Option.ofNullable<Location>(t))
}
