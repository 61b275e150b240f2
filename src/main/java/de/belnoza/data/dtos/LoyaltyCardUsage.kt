package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * A usage of a loyalty card at a time and an optional location
 */
public data class LoyaltyCardUsage constructor(

    public val gps_location: Location? = null,

    public val time: DateTime,

    public val unknownFields: Map<String, UnknownValue> = emptyMap()

)
