/*
 * Moshi options for five spending fields: amount at 0, brand at 1, category at 2, description at 3
 * and timestamp at 4.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object SpendingDetailKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader.Options.of(
            "amount",
            "brand",
            "category",
            "description",
            "timestamp",
        )
}
