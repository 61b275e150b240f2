/*
 * Asks the backend for one campaign's walk-in trackings and returns the campaign list from that
 * response.
 */
package app.fence

class FetchWalkInTrackings(
    private val service: WalkInServiceImpl,
    private val campaignId: String
) {
    suspend operator fun invoke() =
        service.backend.get().getWalkInTrackings(campaignId).walkInTrackingCampaigns
}
