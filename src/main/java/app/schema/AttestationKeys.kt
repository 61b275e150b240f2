/*
 * Moshi option names for attestation fields, indexed 0 to 2 in list order, with android_id first.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object AttestationKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("android_id", "attestation_provider", "attestation_token")
}
