/*
 * Holds the latest device location and the latest wifi location, either of which is null when
 * unknown, plus age constants in milliseconds.
 */
package location

import de.belnoza.belnoza.library.services.location.BelnozaLocation
import java.util.concurrent.TimeUnit

data class LocationState(
        val deviceLocation: BelnozaLocation?,
        val wifiLocation: BelnozaLocation?
) {
    companion object {
        private val ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1)
        val ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1)
        val MAX_LOCATION_AGE_MILLIS = TimeUnit.DAYS.toMillis(4 * 7)
    }
}
