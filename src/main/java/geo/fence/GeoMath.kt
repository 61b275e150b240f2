package geo.fence

/**
 * Latitude and longitude limits in radians, and the bounding box used to look up fences.
 */
internal class GeoMath {
    /**
     * Bounds of ±90° latitude and ±180° longitude, in radians. The search box is checked against
     * them before it is converted to degrees.
     */
    companion object {
        val minLatitudeRad = Math.toRadians((-90).toDouble())
        val maxLatitudeRad = Math.toRadians((90).toDouble())
        val minLongitudeRad = Math.toRadians((-180).toDouble())
        val maxLongitudeRad = Math.toRadians((180).toDouble())
    }

    /**
     * Box in degrees for the fence query. If it crosses ±180° longitude, minLongitude ends up
     * greater than maxLongitude.
     */
    data class GeoBounds(
            /**
             * Minimum latitude of the box in degrees.
             */
            val minLatitude: Double,
            /**
             * Maximum latitude of the box in degrees.
             */
            val maxLatitude: Double,
            /**
             * Minimum longitude of the box in degrees.
             */
            val minLongitude: Double,
            /**
             * Maximum longitude of the box in degrees.
             */
            val maxLongitude: Double
    )
}
