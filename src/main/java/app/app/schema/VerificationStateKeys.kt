package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Two keys, alphabetical: "verification_request_states" sorts before "verification_state".
 */
object VerificationStateKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader2.KeyOptions.keys("verification_request_states", "verification_state")
}
