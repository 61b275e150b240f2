/*
 * Builds Moshi JsonReader.Options over thirteen input field names; selectName returns birthday as
 * 0, password as 7 and username as 12, with -1 for unlisted names.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PersonalDataKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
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
