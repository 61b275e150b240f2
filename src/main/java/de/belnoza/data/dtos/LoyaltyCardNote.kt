package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * A note added to a loyalty card.
 */
public data class LoyaltyCardNote constructor(

    public val content: String,

    public val unknownFields: Map<String, UnknownValue> = emptyMap()

)
