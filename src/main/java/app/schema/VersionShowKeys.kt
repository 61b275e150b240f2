/*
 * Moshi options with app_version at 0, os_version at 1 and show at 2.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object VersionShowKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("app_version", "os_version", "show")
}
