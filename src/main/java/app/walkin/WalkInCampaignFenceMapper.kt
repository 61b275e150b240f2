/*
 * Turns walk-in campaigns into geofences, one per store location. Each fence is paired with a
 * string map of store handle, campaign id and provider id and name. WalkInFenceActionHandler reads
 * these same keys back when a fence is exited.
 */
package app.walkin

import app.geofence.Fence
import app.geofence.Location2
import app.reactive.Function2
import de.belnoza.belnoza.library.communication.dto.walkin.WalkInTrackingCampaign
import java.util.concurrent.TimeUnit

internal object WalkInCampaignFenceMapper : Function2<List<WalkInTrackingCampaign>, Map<Fence, Map<String, String>>> {
    override fun apply(
        campaigns: List<WalkInTrackingCampaign>
    ): Map<Fence, Map<String, String>> {
        // The fence id joins the campaign id and store handle with a dash, e.g. campaign "c1" and
        // store "s7" give "c1-s7". Dwell time goes from seconds to milliseconds, e.g. 30 becomes
        // 30000. toMap keeps the last entry when two fences are equal.
        return campaigns.map { campaign ->
            campaign.locations.map { location ->
                Fence(
                    tag = "walk_in",
                    id = "${campaign.campaignId}-${location.storeLocationHandle}",
                    center = Location2(location.lat, location.lng),
                    radiusMeters = campaign.fenceRadiusMeters,
                    minDwellTimeMs = TimeUnit.SECONDS.toMillis(campaign.fenceMinimumDwellingTimeSeconds)
                ) to mapOf(
                    "store_handle" to location.storeLocationHandle,
                    "walk_in_campaign_id" to campaign.campaignId,
                    "provider_id" to campaign.providerId,
                    "provider_name" to campaign.providerName
                )
            }
        }.flatten().toMap()
    }
}
