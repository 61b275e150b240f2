/*
 * Returns a new Moshi JsonReader.Options over five balance field names; each name's list position
 * is the index selectName returns, with balance_key as 0.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BalanceKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "balance_key",
        "has_expiring_balance",
        "has_lifetime_balance",
        "has_transactions",
        "name"
    )
}
