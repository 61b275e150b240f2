package app.location

import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.functions.BiFunction
import location.util.LocationPicker

/**
 * Folds last known locations: keeps the better of the location so far and the next one.
 */
class LocationAccumulator : BiFunction<Option<BelnozaLocation>, Option<BelnozaLocation>, Option<BelnozaLocation>> {
    override fun apply(current: Option<BelnozaLocation>, next: Option<BelnozaLocation>): Option<BelnozaLocation> =
        Option.of(LocationPicker.pickBetter(current.getOrNull(), next.getOrNull()))
}
