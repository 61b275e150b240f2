package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Six names; masked_pan sorts between financials and primary_account_identifier.
 */
object CardAccountKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "configuration_reference",
        "currency",
        "financials",
        "masked_pan",
        "primary_account_identifier",
        "state"
    )
}
