/*
 * Pairs an optional place string with a BigDecimal weight and keeps any extra JSON values in
 * unknownFields.
 */
package app.model

import offers.json.JsonValue
import java.math.BigDecimal

data class LoyaltyGalteVexCampaignPlacement(
    val place: String?,
    val weight: BigDecimal?,
    val unknownFields: Map<String, JsonValue>?,
)
