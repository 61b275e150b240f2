/*
 * Moshi options with member_level_key at index 0 and name at index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object MemberLevelNameKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("member_level_key", "name")
}
