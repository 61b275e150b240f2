package de.belnoza.geosabre

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

internal class BoundingBoxCalculator {

  companion object {

    private const val SPHERE_RADIUS_KM = 6371.01

    private val Number.toRadians: Double
      get() = Math.toRadians(this.toDouble())

    private val Number.toDegrees: Double
      get() = Math.toDegrees(this.toDouble())

    private val MIN_LAT = (-90).toRadians
    private val MAX_LAT = 90.toRadians
    private val MIN_LON = (-180).toRadians
    private val MAX_LON = 180.toRadians
  }


  data class GeoBounds(val minLatitude: Double, val maxLatitude: Double, val minLongitude: Double, val maxLongitude: Double)

  /**
   * This is a method to find Latitude and Longitude Bounding Coordinates of a given point at radius distance.
   *
   * @param lat  Geocoordinate latitude of interest, in decimal degrees.
   * @param lon  Geocoordinate longitude of interest, in decimal degrees.
   * @param distanceKm  radius distance (Bounding circle radius) from coordinate.
   * @return  The instance of [GeoBounds] class that contains min and max geocoordinate pairs (latitude/longitude in decimal degrees)
   * @throws IllegalArgumentException when space distance (radius or bounding circle) not greater than zero.
   */
  fun boundingCoordinates(lat: Double, lon: Double, distanceKm: Double): GeoBounds {
    val latRad = lat.toRadians
    val lonRad = lon.toRadians

    /**
     * Zero or negative distance throws before any trigonometry. At 100 km, radDist = 100 / 6371.01
     * ≈ 0.0157 rad ≈ 0.9°.
     */
    if (distanceKm <= 0.0) {
      throw IllegalArgumentException()
    }

    // angular distance in radians on a great circle
    val radDist = distanceKm / SPHERE_RADIUS_KM

    // minimum and maximum latitudes for given distance
    var minLat = latRad - radDist
    var maxLat = latRad + radDist

    var minLon: Double
    var maxLon: Double

    // define deltas of longitude to exclude pole cases
    if (minLat > MIN_LAT && maxLat < MAX_LAT) {
      // compute max and min longitudes for given distance and latitude
      val deltaLon = asin(sin(radDist) / cos(latRad))

      // Longitude degrees shrink with cos(lat), so the span widens. At 60° latitude, deltaLon is
      // about twice radDist.
      minLon = lonRad - deltaLon
      // Wrapping past ±180° leaves minLon greater than maxLon. For lon 179.5° ±0.9°, the box spans
      // 178.6° to -179.6° across the antimeridian.
      if (minLon < MIN_LON) minLon += 2 * Math.PI

      maxLon = lonRad + deltaLon
      if (maxLon > MAX_LON) maxLon -= 2 * Math.PI
    } else {
      // only for exceptional cases where bounding circle includes a pole
      minLat = max(minLat, MIN_LAT)
      maxLat = min(maxLat, MAX_LAT)

      minLon = MIN_LON
      maxLon = MAX_LON
    }

    return GeoBounds(minLat.toDegrees, maxLat.toDegrees, minLon.toDegrees, maxLon.toDegrees)
  }
}
