/*
 * Converts the optional device and Wi-Fi locations from combineLatest into a LocationState,
 * turning an empty Option into null. The first argument becomes deviceLocation and the second
 * becomes wifiLocation.
 */
package app.location.wifi

import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.functions.BiFunction
import app.util.monad.Option

internal object LocationStateCombiner : BiFunction<Option<BelnozaLocation>, Option<BelnozaLocation>, LocationState> {
    override fun apply(deviceLocation: Option<BelnozaLocation>, wifiLocation: Option<BelnozaLocation>): LocationState {
        return LocationState(
            deviceLocation = deviceLocation.getOrNull(),
            wifiLocation = wifiLocation.getOrNull(),
        )
    }
}
