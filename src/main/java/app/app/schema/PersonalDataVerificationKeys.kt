package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Two keys, alphabetical: "personal_data" sorts before "verification_state".
 */
object PersonalDataVerificationKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("personal_data", "verification_state")
}
