/*
 * Creates Moshi JsonReader.Options over eight names; selectName returns each name's list position,
 * from acquirer at 0 through temporary_token at 7, and -1 for any name not listed.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object FundingCardKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "acquirer",
        "bank_name",
        "issuer_country",
        "masked_pan",
        "scheme_name",
        "should_register_funding_card",
        "source",
        "temporary_token"
    )
}
