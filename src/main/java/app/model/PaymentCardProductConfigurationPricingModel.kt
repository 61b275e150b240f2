/*
 * Closed set of pricing model strings: DEFAULT and FREE as objects, UnrecognizedPricingModel for
 * any other string, with equality, hashing and toString all driven by value alone.
 */
package app.model

sealed class PaymentCardProductConfigurationPricingModel(val value: String) {
    final override fun equals(other: Any?): Boolean {
        // An UnrecognizedPricingModel holding "FREE" still equals FreePricingModel.
        if (other !is PaymentCardProductConfigurationPricingModel) return false
        return value == other.value
    }

    final override fun hashCode(): Int = value.hashCode()

    final override fun toString(): String = "PaymentCardProductConfigurationPricingModel('$value')"

    companion object {
        // Known pricing models, built on first use.
        val values: List<PaymentCardProductConfigurationPricingModel> by lazy(PricingModelValues)

        object PricingModelValues : Function0<List<PaymentCardProductConfigurationPricingModel>> {
            // Lists FreePricingModel before DefaultPricingModel, the reverse of declaration order,
            // so values[0] is FREE.
            override fun invoke(): List<PaymentCardProductConfigurationPricingModel> = listOf(FreePricingModel,
                DefaultPricingModel)
        }
    }

    object DefaultPricingModel : PaymentCardProductConfigurationPricingModel("DEFAULT")

    object FreePricingModel : PaymentCardProductConfigurationPricingModel("FREE")

    class UnrecognizedPricingModel(value: String) : PaymentCardProductConfigurationPricingModel(value)
}
