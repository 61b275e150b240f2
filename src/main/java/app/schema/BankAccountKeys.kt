package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Five account field names, alphabetical; a new name should keep that order.
 */
object BankAccountKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "account_holder_name",
        "account_number",
        "bic",
        "iban",
        "sort_code"
    )
}
