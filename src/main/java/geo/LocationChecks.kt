package geo

import android.location.Location
import de.belnoza.belnoza.library.services.location.BelnozaLocation

/**
 * Checks between two location fixes: by age and by distance.
 */
object LocationChecks {

    /**
     * True when [location] is more than [millis] newer than [previous], or when there is no previous
     * fix to compare with. Without a [location] it is false.
     */
    @JvmStatic
    fun isNewerBy(location: BelnozaLocation?, previous: BelnozaLocation?, millis: Long): Boolean {
        if (location == null) return false
        if (previous == null) return true
        return location.time - previous.time > millis
    }

    /**
     * Two nulls count as equal and null against non-null as differing; otherwise true when the two
     * fixes lie more than [meters] apart.
     */
    @JvmStatic
    fun isFartherThan(location: BelnozaLocation?, other: BelnozaLocation?, meters: Long): Boolean {
        if (location == null && other == null) return false
        if (location == null || other == null) return true
        val results = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, other.latitude, other.longitude, results)
        return results[0] > meters
    }
}
