/*
 * Gson-mapped walk-in tracking campaign as returned by a tracking source; the service reads its
 * targeting, validity dates and locations to build geofences.
 */
package de.belnoza.services.walkin

import com.google.gson.annotations.SerializedName
import de.belnoza.communication.dto.offers.TargetingConfig

/**
 * validFrom and validUntil stay raw strings here and are parsed with DateTimeHelper only when the
 * service filters campaigns by date.
 */
data class WalkInTrackingCampaign(
        @SerializedName("campaign_id")
        val campaignId: String,
        @SerializedName("provider_id")
        val providerId: String,
        @SerializedName("provider_name")
        val providerName: String,
        @SerializedName("fence_minimum_dwelling_time_seconds")
        val fenceMinimumDwellingTimeSeconds: Long,
        @SerializedName("fence_radius_meters")
        val fenceRadiusMeters: Int,
        @SerializedName("targeting")
        val targeting: TargetingConfig,
        @SerializedName("valid_from")
        val validFrom: String,
        @SerializedName("valid_until")
        val validUntil: String,
        @SerializedName("locations")
        val locations: List<WalkInLocation>
)
