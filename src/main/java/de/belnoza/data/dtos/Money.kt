package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue
import java.math.BigDecimal

// Representation of money amounts and their respective currency.
data class Money(
    val amount: BigDecimal,

    val currency: Currency,

    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
