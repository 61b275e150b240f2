/*
 * Builds Moshi JsonReader.Options for six names; selectName maps current_balance to 0 through
 * transactions to 5, and any unknown name to -1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BalanceSpecKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "current_balance",
        "expiring_amount",
        "expiring_date",
        "lifetime_balance",
        "spec",
        "transactions"
    )
}
