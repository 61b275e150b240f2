/*
 * Turns walk-in tracking campaigns into geofences, one per campaign store location. Each fence is
 * paired with the metadata that the walk-in handler later reads back when the fence is exited.
 */
package app.fence

import io.reactivex.rxjava3.functions.Function
import de.belnoza.belnoza.library.communication.dto.walkin.WalkInTrackingCampaign
import geofence.Fence
import geofence.Location
import java.util.concurrent.TimeUnit

@Suppress("MagicNumber")
object WalkInCampaignFenceMapper : Function<Any, Map<Fence, Map<String, String>>> {
    override fun apply(data: Any): Map<Fence, Map<String, String>> {
        data as List<WalkInTrackingCampaign>
        // Fence ids join campaign id and store handle, so campaign 7 with store s1 gives "7-s1".
        // The dwell time is converted from seconds to milliseconds, so 30 becomes 30000.
        return data.map { campaign ->

            campaign.locations.map { location ->
                val fence = Fence(
                    "walk_in",
                    "${campaign.campaignId}-${location.storeLocationHandle}",
                    Location(location.lat, location.lng),
                    campaign.fenceRadiusMeters,
                    TimeUnit.SECONDS.toMillis(
                        campaign.fenceMinimumDwellingTimeSeconds
                    )
                )
                val data = mapOf(
                    "store_handle" to location.storeLocationHandle,
                    "walk_in_campaign_id" to campaign.campaignId,
                    "provider_id" to campaign.providerId,
                    "provider_name" to campaign.providerName
                )
                // If two fences compare equal, toMap keeps only the data of the last pair.
                fence to data
            }
        }.flatten().toMap()
    }
}
