/*
 * Builds Moshi options for eleven product offer fields.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ProductOfferKeys : Lambda<Any>(0), () -> Any {
    /**
     * Indices follow list order, so description is 2, merchants is 3, title is 8 and visible_to is
     * 10, while unknown keys give -1.
     */
    override fun invoke() =
        JsonReader.Options.of(
            "activateable_from",
            "activateable_to",
            "description",
            "merchants",
            "product_image",
            "subtitle",
            "tags",
            "terms",
            "title",
            "visible_from",
            "visible_to",
        )
}
