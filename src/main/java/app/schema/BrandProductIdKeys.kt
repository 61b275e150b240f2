/*
 * Moshi options matching brand_id to index 0 and product_id to index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BrandProductIdKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("brand_id", "product_id")
}
