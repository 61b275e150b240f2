/*
 * Records one pass use as a required time and an optional GPS location.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PassUsage(
    val gps_location: Location? = null,

    val time: DateTime,

    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
