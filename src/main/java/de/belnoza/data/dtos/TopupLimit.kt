package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Topup limit
 */
data class TopupLimit (
        val maximum_amount_per_transaction: Money? = null,

        val minimum_amount_per_transaction: Money? = null,

        val unknownFields: Map<String, UnknownValue> = mapOf()
)
