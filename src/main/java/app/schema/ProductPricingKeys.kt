/*
 * Creates Moshi JsonReader.Options over eight pricing names; selectName gives
 * available_for_application 0, monthly_fee 4 and top_up_fee_definition 7, so reordering shifts
 * these indices.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ProductPricingKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "available_for_application",
        "country",
        "load_limit_definitions",
        "maximum_available_balance_limit",
        "monthly_fee",
        "pricing_model",
        "restrictions_group",
        "top_up_fee_definition"
    )
}
