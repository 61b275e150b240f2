package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Thirteen input names, ascending; input_id sits between first_name and last_name by sorting.
 */
object PersonalDataKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "birthday",
        "cpf",
        "creditcard",
        "email",
        "first_name",
        "input_id",
        "last_name",
        "password",
        "phone_number",
        "pin",
        "postal_code",
        "region",
        "username"
    )
}
