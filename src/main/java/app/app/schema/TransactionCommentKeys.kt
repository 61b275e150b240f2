package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Four keys, alphabetical; TransactionDetailKeys holds these plus "brand" and "category".
 */
object TransactionCommentKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader2.KeyOptions.keys(
            "amount",
            "comment",
            "description",
            "timestamp",
        )
}
