package location

import de.belnoza.belnoza.library.services.location.BelnozaLocation

/**
 * Location helpers on the current location type; the rule is the one BetterLocationPicker applies to the
 * older type.
 */
object LocationUtils {

    /**
     * The better of the two fixes: each 10 s newer outweighs 1 m of accuracy; a tie keeps the device location.
     */
    fun pickBetterLocation(deviceLocation: BelnozaLocation?, wifiLocation: BelnozaLocation?): BelnozaLocation? {
        if (deviceLocation == null) return wifiLocation
        if (wifiLocation == null) return deviceLocation
        val present = ((deviceLocation.time - wifiLocation.time) / 1000).toInt()
        val accuracy = Math.round(wifiLocation.accuracy - deviceLocation.accuracy)
        return if (accuracy + present / 10 < 0) wifiLocation else deviceLocation
    }
}
