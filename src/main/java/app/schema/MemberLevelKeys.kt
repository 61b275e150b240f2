/*
 * Builds Moshi JsonReader.Options mapping balances, last_update and member_levels to indices 0, 1
 * and 2.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object MemberLevelKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "balances",
        "last_update",
        "member_levels"
    )
}
