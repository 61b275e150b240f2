package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Six keys, alphabetical; the SpendingDetailKeys list plus "comment".
 */
object TransactionDetailKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader2.KeyOptions.keys(
            "amount",
            "brand",
            "category",
            "comment",
            "description",
            "timestamp",
        )
}
