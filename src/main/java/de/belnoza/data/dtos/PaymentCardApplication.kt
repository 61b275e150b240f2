/*
 * Holds a card application's required state and an optional desired PIN.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCardApplication(
    val desired_pin: String? = null,

    val state: PaymentCardApplicationState,

    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
