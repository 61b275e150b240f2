/*
 * Creates Moshi JsonReader.Options for five account fields; indices follow list order, from
 * account_holder_name at 0 to sort_code at 4.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BankAccountKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "account_holder_name",
        "account_number",
        "bic",
        "iban",
        "sort_code"
    )
}
