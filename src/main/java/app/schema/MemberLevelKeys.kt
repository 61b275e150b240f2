package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * balances, last_update, member_levels in ascending order; keep new names sorted.
 */
object MemberLevelKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "balances",
        "last_update",
        "member_levels"
    )
}
