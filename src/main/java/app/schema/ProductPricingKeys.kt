package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Eight pricing names, ascending; top_up_fee_definition ends the list after restrictions_group.
 */
object ProductPricingKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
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
