/*
 * Moshi options for seven claim result fields.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ClaimResultKeys : Lambda<Any>(0), () -> Any {
    /**
     * claim_id selects 0, state 4 and transaction_reference 6, while a name outside the list
     * yields -1.
     */
    override fun invoke() =
        JsonReader.Options.of(
            "claim_id",
            "compensation_amount",
            "refusal_reason",
            "result_received_at",
            "state",
            "submitted_at",
            "transaction_reference",
        )
}
