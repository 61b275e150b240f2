package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Three keys in alphabetical order; "android_id" is shared with DeviceInfoKeys.
 */
object AttestationKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("android_id", "attestation_provider", "attestation_token")
}
