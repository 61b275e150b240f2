/*
 * Narrows walk-in campaigns to those that apply now. A campaign must be inside its validity
 * window, match an enabled region and match a provider of one of the user's cards. A campaign with
 * no targeted regions passes the region check, and one with no targeted providers passes the
 * provider check. All checks use one clock reading taken per call.
 */
package app.walkin

import app.loyalty.LoyaltyCardPlus
import app.reactive.TriFunction
import app.region.RegionMapper
import app.region.RegionState
import app.util4.parseOffsetDateTime
import de.belnoza.belnoza.library.communication.dto.walkin.WalkInTrackingCampaign
import dto.json.ResourceProvider

internal object WalkInFenceFilter : TriFunction<List<WalkInTrackingCampaign>, List<LoyaltyCardPlus>, RegionState, List<WalkInTrackingCampaign>> {
    override fun apply(
        campaigns: List<WalkInTrackingCampaign>,
        cards: List<LoyaltyCardPlus>,
        regionState: RegionState
    ): List<WalkInTrackingCampaign> {
        // Only cards whose provider is a PredefinedProvider add a name. Cards with any other
        // provider kind add nothing.
        val cardProviders = cards.mapNotNull { (it.provider as? ResourceProvider.PredefinedProvider)?.name }
        // Enabled regions are mapped to their remote form so they compare with the campaign's
        // targeted regions.
        val enabledRegions = regionState.enabledRegions.map(RegionMapper::mapToRemote).toSet()
        val now = System.currentTimeMillis()

        return campaigns
            .filter {
                val validFrom = it.validFrom.parseOffsetDateTime().toInstant().toEpochMilli()
                val validUntil = it.validUntil.parseOffsetDateTime().toInstant().toEpochMilli()
                // Both bounds are strict. A campaign whose validFrom or validUntil equals now
                // exactly is dropped.
                now > validFrom && validUntil > now
            }
            .filter {
                // No targeted regions means the campaign applies everywhere.
                val regions = it.targeting.regions.orEmpty()
                regions.isEmpty() || regions.any { r -> r in enabledRegions }
            }
            .filter {
                // No targeted providers means the campaign applies to every card.
                val providerIds = it.targeting.providerIds.orEmpty()
                providerIds.isEmpty() || providerIds.any { p -> p in cardProviders }
            }
    }
}
