/*
 * Pairs a device location and a wifi location into a LocationState, turning an empty Option into a
 * null field; the inputs are not otherwise checked.
 */
package location

import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.functions.BiFunction

object LocationStateCombiner : BiFunction<Option<BelnozaLocation>, Option<BelnozaLocation>, LocationState> {

    override fun apply(deviceLocationOption: Option<BelnozaLocation>,
                       wifiLocationOption: Option<BelnozaLocation>): LocationState {
        return LocationState(deviceLocationOption.value, wifiLocationOption.value)
    }
}
