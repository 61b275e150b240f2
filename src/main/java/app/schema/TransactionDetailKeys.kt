/*
 * Moshi options for six transaction fields, in which amount is 0, comment is 3 and timestamp is 5,
 * with unknown keys at -1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object TransactionDetailKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader.Options.of(
            "amount",
            "brand",
            "category",
            "comment",
            "description",
            "timestamp",
        )
}
