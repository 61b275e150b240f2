package de.belnoza.belnoza.library.communication.dto.walkin

import de.belnoza.belnoza.library.communication.dto.targeting.TargetingConfig

import dg.b_2

/**
 * The dwell time is in seconds as a Long, and the fence radius is in meters as an Int. validFrom
 * and validUntil stay raw strings that nothing here parses or compares.
 */
data class WalkInTrackingCampaign(
        @b_2("campaign_id") val campaignId: String,
        @b_2("provider_id") val providerId: String,
        @b_2("provider_name") val providerName: String,
        @b_2("fence_minimum_dwelling_time_seconds") val fenceMinimumDwellingTimeSeconds: Long,
        @b_2("fence_radius_meters") val fenceRadiusMeters: Int,
        @b_2("targeting") val targeting: TargetingConfig,
        @b_2("valid_from") val validFrom: String,
        @b_2("valid_until") val validUntil: String,
        @b_2("locations") val locations: List<WalkInLocation>
)
