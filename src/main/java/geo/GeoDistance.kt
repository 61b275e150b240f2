package geo

import android.location.Location
import de.belnoza.belnoza.library.services.location.BelnozaLocation

/**
 * Distances between a location and a point, in meters.
 */
object GeoDistance {

    fun distanceTo(location: BelnozaLocation, lat: Double, lng: Double): Float {
        val results = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, lat, lng, results)
        return results[0]
    }
}
