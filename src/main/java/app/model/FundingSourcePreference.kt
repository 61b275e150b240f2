/*
 * Links a funding source reference with a mobile-payment flag, both nullable, plus extra JSON
 * values.
 */
package app.model

import offers.json.JsonValue

public data class FundingSourcePreference(
    public val fundingSourceReference: SyncObjectReference?,
    public val isMobilePaymentMethod: Boolean?,
    public val unknownFields: Map<String, JsonValue>
) {
    /**
     * Keys use snake_case, unlike the property names.
     */
    override fun toString(): String =
        "FundingSourcePreference(funding_source_reference=$fundingSourceReference, " +
            "is_mobile_payment_method=$isMobilePaymentMethod, unknownFields=$unknownFields)"
}
