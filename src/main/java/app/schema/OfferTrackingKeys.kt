/*
 * Moshi options for eight offer fields.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object OfferTrackingKeys : Lambda<Any>(0), () -> Any {
    /**
     * List position is the index, so brand_id is 2, offer_id is 4 and tracking_pixels is 7, while
     * unmatched keys give -1.
     */
    override fun invoke() =
        JsonReader.Options.of(
            "api_tracking_id",
            "base_offer_revision",
            "brand_id",
            "offer_group_id",
            "offer_id",
            "offer_url",
            "publisher",
            "tracking_pixels",
        )
}
