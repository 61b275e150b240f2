package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Five keys, alphabetical; TransactionDetailKeys is this list with "comment" added.
 */
object SpendingDetailKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader2.KeyOptions.keys(
            "amount",
            "brand",
            "category",
            "description",
            "timestamp",
        )
}
