/*
 * Each invoke builds fresh Moshi options matching image as 0 and name as 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BannerNameKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("image", "name")
}
