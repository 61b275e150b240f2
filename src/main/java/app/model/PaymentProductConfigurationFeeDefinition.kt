package app.model

import app.schema.JsonValue
import java.math.BigDecimal

/**
 * @param minimumAmount Minimum fee amount of this fee
 * @param multiplier Used for fee calculation.
 * @param unknownFields Any unrecognized fields will be stored here
 */
data class PaymentProductConfigurationFeeDefinition(
    val minimumAmount: Money?,
    val multiplier: BigDecimal?,
    val unknownFields: Map<String, JsonValue>?
) {
    /**
     * BigDecimal.toString keeps scale, so a multiplier parsed from "1E+2" prints as 1E+2, not 100.
     */
    override fun toString() =
        "PaymentProductConfigurationFeeDefinition(minimum_amount=$minimumAmount, multiplier=$multiplier, unknownFields=$unknownFields)"
}
