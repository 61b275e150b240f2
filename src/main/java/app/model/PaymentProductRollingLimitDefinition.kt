/*
 * Describes a rolling payment limit as a maximum amount over a number of days, plus leftover JSON
 * fields; any of the three, including the field map, may be null.
 */
package app.model

import app.schema.JsonValue
import java.math.BigDecimal

class PaymentProductRollingLimitDefinition(
    val maximumAmount: Money?,
    val timeframeDays: BigDecimal?,
    val unknownFields: Map<String, JsonValue>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentProductRollingLimitDefinition) return false

        return this.maximumAmount == other.maximumAmount &&
            this.timeframeDays == other.timeframeDays &&
            this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + (this.maximumAmount?.hashCode() ?: 0)
        hash = 31 * hash + (this.timeframeDays?.hashCode() ?: 0)
        // A null field map hashes to 0, the same as an empty map, but equals still tells the two
        // apart.
        hash = 31 * hash + (unknownFields?.hashCode() ?: 0)
        return hash
    }

    override fun toString() =
        "PaymentProductConfigurationRollingLimitDefinition(" +
            "maximum_amount=$maximumAmount, " +
            "timeframe_days=$timeframeDays, " +
            "unknownFields=${unknownFields})"
}
