/*
 * Records one usage with an optional GPS location and time, plus JSON extras.
 */
package app.model

import offers.json.JsonValue

data class LoyaltyCardUsage(

    val gps_location : Location2?,

    val time : DateTime?,

    val unknownFields: Map<String, JsonValue>

)
