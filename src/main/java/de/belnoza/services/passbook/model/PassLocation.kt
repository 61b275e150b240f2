/*
 * Holds one pass location as longitude and latitude, with an optional altitude and relevantText.
 */
package de.belnoza.services.passbook.model

data class PassLocation(val longitude: Double,
                   val latitude: Double,
                   val altitude: Double? = null,
                   val relevantText: String? = null) {

}
