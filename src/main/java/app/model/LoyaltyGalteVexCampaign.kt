/*
 * Holds a campaign record whose properties are all nullable, with extra values kept as JsonValue
 * by name in unknownFields.
 */
package app.model

import app.schema.JsonValue

data class LoyaltyGalteVexCampaign(
    val color_scheme: ColorScheme?,
    val description: String?,
    val form_url: Link?,
    val logo: SyncObjectReference?,
    val loyalty_card_provider_reference: SyncObjectReference?,
    val placements: List<LoyaltyGalteVexCampaignPlacement>?,
    val targeting: LoyaltyGalteVexCampaignTargeting?,
    val unknownFields: Map<String, JsonValue>?,
)
