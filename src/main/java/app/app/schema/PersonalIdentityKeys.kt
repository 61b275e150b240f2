package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Seven keys, alphabetical; "input_errors" sorts between "firstname" and "lastname".
 */
object PersonalIdentityKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader2.KeyOptions.keys(
            "address",
            "date_of_birth",
            "firstname",
            "input_errors",
            "lastname",
            "middlename",
            "state",
        )
}
