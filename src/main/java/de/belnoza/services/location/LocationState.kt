/*
 * Holds the latest device and wifi locations, picks the better one, and can drop either if it is
 * too old or too coarse.
 */
package de.belnoza.services.location

import de.belnoza.services.location.helper.BetterLocationPicker
import java.util.concurrent.TimeUnit

data class LocationState(val deviceLocation: BelnozaLocation?, val wifiLocation: BelnozaLocation?) {

    companion object {
        const val MAX_ACCURACY_200_METERS = 200
        const val MAX_ACCURACY_500_METERS = 500
        val MAX_AGE_ONE_MINUTE: Long = TimeUnit.MINUTES.toMillis(1)
        val MAX_AGE_ONE_HOUR: Long = TimeUnit.HOURS.toMillis(1)
    }

    fun getBestLocation(): BelnozaLocation? {
        return BetterLocationPicker.pickBetterLocation(deviceLocation, wifiLocation)
    }

    fun getDeviceLocation(maxAge: Long, maxAccuracy: Int): BelnozaLocation? {
        return filterLocation(deviceLocation, maxAge, maxAccuracy)
    }

    /**
     * The limits are applied after picking, so if the picked location fails them the result is
     * null even when the other location would pass.
     */
    fun getBestLocation(maxAge: Long, maxAccuracy: Int): BelnozaLocation? {
        return filterLocation(getBestLocation(), maxAge, maxAccuracy)
    }

    /**
     * A location passes only with accuracy at most maxAccuracy and age at most maxAge ms. With
     * MAX_AGE_ONE_MINUTE, a fix 61 s old gives null.
     */
    private fun filterLocation(loc: BelnozaLocation?, maxAge: Long, maxAccuracy: Int): BelnozaLocation? {
        if (loc == null) return null
        if (loc.accuracy > maxAccuracy) return null
        if (System.currentTimeMillis() - loc.time > maxAge) return null
        return loc
    }
}
