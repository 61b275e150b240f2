/*
 * Moshi options in which verification_request_states is 0 and verification_state is 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object VerificationStateKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader.Options.of("verification_request_states", "verification_state")
}
