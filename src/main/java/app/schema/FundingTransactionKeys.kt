/*
 * Builds Moshi options for fifteen funding transaction fields, so selectName can dispatch on each
 * key by its list position.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object FundingTransactionKeys : Lambda<Any>(0), () -> Any {
    /**
     * Indices track the list: amount is 2, funding_card is 11, state is 13 and timestamp is 14,
     * and unknown keys give -1.
     */
    override fun invoke() =
        JsonReader.Options.of(
            "additional_funding_card_details",
            "address",
            "amount",
            "authentication_id",
            "authentication_url",
            "brand",
            "category",
            "charged_amount",
            "description",
            "fee_estimation",
            "fee_total",
            "funding_card",
            "location",
            "state",
            "timestamp",
        )
}
