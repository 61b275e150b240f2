/*
 * Moshi options with android_targeting at 0, ios_targeting at 1, message at 2 and type at 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PushTargetingKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("android_targeting", "ios_targeting", "message", "type")
}
