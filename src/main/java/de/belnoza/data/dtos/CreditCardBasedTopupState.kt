/*
 * Wraps one top-up state code, plus a map that defaults to empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class CreditCardBasedTopupState (
        val code: CreditCardBasedTopupStateCode,
        val unknownFields: Map<String, UnknownValue> = mapOf()
) {
}
