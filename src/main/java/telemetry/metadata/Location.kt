package telemetry.metadata

/**
 * Latitude and longitude as plain doubles; no range check is applied.
 */
data class Location(
        @dg.b_2("latitude")
        val latitude: Double,
        @dg.b_2("longitude")
        val longitude: Double
)
