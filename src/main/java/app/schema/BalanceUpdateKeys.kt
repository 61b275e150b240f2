package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Spelled last_updated here, while MemberLevelKeys lists last_update instead.
 */
object BalanceUpdateKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "balances",
        "last_updated"
    )
}
