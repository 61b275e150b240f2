/*
 * Holds a latitude and longitude pair, compared and hashed by value.
 */
package geofence

class Location(
    val latitude: Double,
    val longitude: Double
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Location) return false

        // The explicit equals call compares doubles as boxed values, so NaN matches NaN and 0.0
        // differs from -0.0, which keeps equals consistent with hashCode.
        if (!latitude.equals(other.latitude)) return false
        if (!longitude.equals(other.longitude)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "Location(latitude=$latitude, longitude=$longitude)"
    }
}
