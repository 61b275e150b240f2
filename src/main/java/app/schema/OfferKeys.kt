/*
 * Builds Moshi JsonReader.Options over six offer field names, indexed by list position from
 * description at 0 to valid_to at 5.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object OfferKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "description",
        "image",
        "terms_link",
        "title",
        "valid_from",
        "valid_to"
    )
}
