/*
 * Immutable credit-card top-up record; fee defaults to null when absent, but fee_estimation must
 * always be given.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class CreditCardBasedTopup (
        val amount: Money,
        val datetime: DateTime,
        val fee: Money? = null,
        val fee_estimation: Money,
        val state: CreditCardBasedTopupState,
        val unknownFields: Map<String, UnknownValue> = mapOf()
) {
}
