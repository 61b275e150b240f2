/*
 * Holds an amount and a currency, keeping unknown JSON entries in a non-null map that always takes
 * part in equality and hashing.
 */
package app.model

import model.Currency2
import java.math.BigDecimal
import offers.json.JsonValue

class Money(
        val amount: BigDecimal?,
        val currency: Currency2?,

        val unknownFields: Map<String, JsonValue>
) {

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Money -> false
        // BigDecimal equality counts scale, so 1.0 and 1.00 are unequal amounts.
        amount != other.amount -> false
        currency != other.currency -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = amount?.hashCode() ?: 0
        // Hashes the currency's code, not the currency object that equals compares.
        result = 31 * result + (currency?.code?.hashCode() ?: 0)
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("Money")
        append("(amount=$amount, ")
        append("currency=$currency, ")
        append("unknownFields=$unknownFields)")
    }

}
