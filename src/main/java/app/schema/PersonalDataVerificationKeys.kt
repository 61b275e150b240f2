/*
 * Moshi options in which personal_data selects 0 and verification_state selects 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PersonalDataVerificationKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("personal_data", "verification_state")
}
