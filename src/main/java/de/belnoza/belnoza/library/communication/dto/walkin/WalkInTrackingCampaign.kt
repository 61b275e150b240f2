/*
 * Gson decodes this class as one walk-in tracking campaign, pairing a provider's fence settings
 * and TargetingConfig with a list of WalkInLocation points and a validity window.
 */
package de.belnoza.belnoza.library.communication.dto.walkin

import de.belnoza.belnoza.library.communication.dto.targeting.TargetingConfig

import com.google.gson.annotations.SerializedName

/**
 * validFrom and validUntil stay raw strings, so any date parsing falls to the caller; dwell time
 * is a Long in seconds and the fence radius is an Int in whole meters.
 */
data class WalkInTrackingCampaign(
        @SerializedName("campaign_id") val campaignId: String,
        @SerializedName("provider_id") val providerId: String,
        @SerializedName("provider_name") val providerName: String,
        @SerializedName("fence_minimum_dwelling_time_seconds") val fenceMinimumDwellingTimeSeconds: Long,
        @SerializedName("fence_radius_meters") val fenceRadiusMeters: Int,
        @SerializedName("targeting") val targeting: TargetingConfig,
        @SerializedName("valid_from") val validFrom: String,
        @SerializedName("valid_until") val validUntil: String,
        @SerializedName("locations") val locations: List<WalkInLocation>
)
