package location2

import android.location.Location
import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.functions.Function

class LocationWrapper(
    private val provider: GpsLocationProvider
) : Function<Location, Option<BelnozaLocation>> {

    /**
     * Every fix goes through toBelnozaLocation, so a null fix becomes None.
     */
    override fun apply(t: Location) = provider.toBelnozaLocation(Option.ofNullable<Location>(t))
}
