/*
 * Holds the latitude and longitude pair used as a fence center.
 */
package app.geofence

internal data class Location(
    val latitude: Double,
    val longitude: Double)
