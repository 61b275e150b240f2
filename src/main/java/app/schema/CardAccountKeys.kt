/*
 * Builds Moshi JsonReader.Options for six names; selectName returns configuration_reference as 0
 * and state as 5, so list order fixes each index.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CardAccountKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "configuration_reference",
        "currency",
        "financials",
        "masked_pan",
        "primary_account_identifier",
        "state"
    )
}
