package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Eight names in ascending order; should_register_funding_card sorts just before source.
 */
object FundingCardKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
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
