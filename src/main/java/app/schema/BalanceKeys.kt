package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * balance_key comes first; the three has_ flags precede name alphabetically.
 */
object BalanceKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "balance_key",
        "has_expiring_balance",
        "has_lifetime_balance",
        "has_transactions",
        "name"
    )
}
