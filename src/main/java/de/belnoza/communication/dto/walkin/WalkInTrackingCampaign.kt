/*
 * Describes one walk-in tracking campaign: its provider, its fence dwelling time and radius, its
 * targeting, its validity window and the store locations it covers.
 */
package de.belnoza.communication.dto.walkin

import de.belnoza.communication.dto.targeting.TargetingConfig

import le.b_2

data class WalkInTrackingCampaign(
    @b_2("campaign_id")
    val campaignId: String,
    @b_2("provider_id")
    val providerId: String,
    @b_2("provider_name")
    val providerName: String,
    @b_2("fence_minimum_dwelling_time_seconds")
    val fenceMinimumDwellingTimeSeconds: Long,
    @b_2("fence_radius_meters")
    val fenceRadiusMeters: Int,
    @b_2("targeting")
    val targeting: TargetingConfig,
    @b_2("valid_from")
    val validFrom: String,
    @b_2("valid_until")
    val validUntil: String,
    @b_2("locations")
    val locations: List<WalkInLocation>
)
