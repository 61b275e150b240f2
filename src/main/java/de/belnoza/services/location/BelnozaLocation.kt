package de.belnoza.services.location

import le.b_2

data class BelnozaLocation(
    @b_2(value = "latitude")
    val latitude: Double,
    @b_2(value = "longitude")
    val longitude: Double,
    @b_2(value = "accuracy")
    val accuracy: Float,
    @b_2(value = "time")
    val time: Long
) {

    /**
     * Both times in milliseconds; division truncates toward zero, so 2500 ms gives 2.
     */
    fun getDelaySeconds(currentTime: Long): Long {
        return (currentTime - time) / 1000
    }

    fun toGeoHash(precision: Int): String {
        return y5.b_2.j(latitude, longitude, precision)
    }
}
