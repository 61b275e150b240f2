/*
 * Gives Moshi JsonReader.Options where selectName returns 0 for balances, 1 for last_updated and
 * -1 otherwise.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BalanceUpdateKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "balances",
        "last_updated"
    )
}
