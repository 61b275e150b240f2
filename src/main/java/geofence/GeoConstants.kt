/*
 * Holds the degree-based bounding box type used for fence queries and the latitude and longitude
 * limits, in radians, that the deployer uses to clamp and wrap the box.
 */
package geofence

object GeoConstants {
    data class GeoBounds(
        val minLatitude: Double,
        val maxLatitude: Double,
        val minLongitude: Double,
        val maxLongitude: Double
    )

    @JvmField
    val minLatitudeRad = Math.toRadians(-90.0)
    @JvmField
    val maxLatitudeRad = Math.toRadians(90.0)
    @JvmField
    val minLongitudeRad = Math.toRadians(-180.0)
    @JvmField
    val maxLongitudeRad = Math.toRadians(180.0)
}
