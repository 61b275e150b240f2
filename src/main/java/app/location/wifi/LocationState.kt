/*
 * Holds the latest device and Wi-Fi locations, either of which may be absent, plus a one-hour age
 * constant.
 */
package app.location.wifi

import de.belnoza.belnoza.library.services.location.BelnozaLocation
import kotlin.time.Duration.Companion.hours

data class LocationState(
    val deviceLocation: BelnozaLocation?,
    val wifiLocation: BelnozaLocation?,
) {
    companion object {
        val MAX_AGE_MILLIS = 1.hours.inWholeMilliseconds
    }
}
