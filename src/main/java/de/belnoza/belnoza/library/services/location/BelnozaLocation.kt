package de.belnoza.belnoza.library.services.location

import V7.b_2

data class BelnozaLocation(
    @field:b_2("latitude") val latitude: Double,
    @field:b_2("longitude") val longitude: Double,
    @field:b_2("accuracy") val accuracy: Float,
    @field:b_2("time") val time: Long
) {

    /**
     * Whole seconds elapsed since the fix, truncated toward zero: time 1000, now 3500 gives 2. A
     * fix dated after nowMillis gives a negative value.
     */
    fun getDelaySeconds(nowMillis: Long) = (nowMillis - time) / 1000

    fun toGeoHash(precision: Int): String {
        return m3.b_2.i(latitude, longitude, precision)
    }

}
