package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Two keys, alphabetical: "available_balance" sorts before "blocked_balance".
 */
object BalanceKeys2 : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("available_balance", "blocked_balance")
}
