/*
 * Holds a payment card product's settings, each nullable and defaulting to null, with
 * unknownFields defaulting to an empty map, so the no-argument constructor builds an all-empty
 * configuration.
 */
package app.model

import app.schema.JsonValue

data class PaymentCardProductConfiguration(
    public val available_for_application: Boolean? = null,
    public val country: CountryCode? = null,
    public val load_limit_definitions: List<PaymentProductRollingLimitDefinition>? = null,
    public val maximum_available_balance_limit: Money? = null,
    public val monthly_fee: Money? = null,
    public val pricing_model: PaymentCardProductConfigurationPricingModel? = null,
    public val restrictions_group: PaymentCardProductConfigurationRestrictionsGroup? = null,
    public val top_up_fee_definition: PaymentProductConfigurationFeeDefinition? = null,
    public val unknownFields: Map<String, JsonValue> = emptyMap()
)
