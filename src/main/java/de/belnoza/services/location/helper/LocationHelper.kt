/*
 * Computes distances between coordinate pairs or BelnozaLocations. Every overload delegates to the
 * Android Location.distanceBetween call.
 */
package de.belnoza.services.location.helper

import android.location.Location

import de.belnoza.services.location.BelnozaLocation

object LocationHelper {

    @JvmStatic
    fun distanceBetween(latitude1: Double, longitude1: Double, latitude2: Double, longitude2: Double): Float {
        // Location.distanceBetween writes the distance into results[0]. A one-element array asks
        // only for the distance and not the bearings.
        val result = FloatArray(1)
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, result)
        return result[0]
    }

    @JvmStatic
    fun distanceBetween(location: BelnozaLocation, latitude: Double, longitude: Double): Float {
        return distanceBetween(location.latitude, location.longitude, latitude, longitude)
    }

    @JvmStatic
    fun distanceBetween(location1: BelnozaLocation, location2: BelnozaLocation): Float {
        return distanceBetween(location1.latitude, location1.longitude, location2.latitude, location2.longitude)
    }
}
