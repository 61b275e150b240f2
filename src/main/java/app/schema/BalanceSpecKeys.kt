package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Six balance names; spec and transactions sort after lifetime_balance.
 */
object BalanceSpecKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "current_balance",
        "expiring_amount",
        "expiring_date",
        "lifetime_balance",
        "spec",
        "transactions"
    )
}
