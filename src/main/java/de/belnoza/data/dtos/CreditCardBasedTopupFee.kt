/*
 * Fee terms for credit-card top-ups; minumum_fee and relative_fee are both optional and default to
 * null.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

import java.math.BigDecimal

data class CreditCardBasedTopupFee (
        val minumum_fee: Money? = null,
        val relative_fee: BigDecimal? = null,
        val unknownFields: Map<String, UnknownValue> = mapOf()
) {
}
