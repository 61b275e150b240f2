/*
 * Moshi options for four transaction fields: amount at 0, comment at 1, description at 2 and
 * timestamp at 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object TransactionCommentKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader.Options.of(
            "amount",
            "comment",
            "description",
            "timestamp",
        )
}
