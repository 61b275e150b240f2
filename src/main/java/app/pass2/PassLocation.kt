package app.pass2

import V7.b_2

/**
 * Coordinates default to 0.0, so a missing value reads as 0,0 rather than as absent.
 */
data class PassLocation(
    @b_2("longitude")
    var longitude: Double = 0.0,
    @b_2("latitude")
    var latitude: Double = 0.0,
    @b_2("altitude")
    var altitude: Double? = null,
    @b_2("relevantText")
    var relevantText: String? = null,
)
