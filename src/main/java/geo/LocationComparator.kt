package geo

import de.belnoza.belnoza.library.services.location.BelnozaLocation
import kotlin.math.abs

/**
 * Compares the time stamps of two location fixes.
 */
object LocationComparator {

    /**
     * True when the fixes lie more than [millis] apart in time, or when there is no [earlier] fix.
     */
    fun isTimeDifferenceAbove(now: BelnozaLocation?, earlier: BelnozaLocation?, millis: Long): Boolean {
        if (now == null) return false
        if (earlier == null) return true
        return abs(now.time - earlier.time) > millis
    }
}
