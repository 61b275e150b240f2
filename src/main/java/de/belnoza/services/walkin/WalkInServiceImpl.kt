/*
 * Builds geofences for walk-in tracking campaigns and hands them to GeoSabre under the "walk_in"
 * key. Each app state emission fetches campaigns from every tracking source and flattens them.
 * These are combined with the user's loyalty cards and region state, filtered to valid, targeted
 * campaigns, and turned into a fence-to-data map. deployWalkInFences uses only the first map, so
 * later input changes do not redeploy.
 */
package de.belnoza.services.walkin

import dagger.Lazy
import de.belnoza.common.data.WrappedProvider
import de.belnoza.communication.BelnozaBackend
import de.belnoza.geosabre.GeoSabre
import de.belnoza.geosabre.dtos.Fence
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.regions.RegionService
import de.belnoza.services.regions.RegionState
import de.belnoza.services.regions.enabledRegionsLegacyFormat
import de.belnoza.util.DateTimeHelper
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.rx2.rxCompletable

class WalkInServiceImpl(private val geoSabre: GeoSabre,
                        private val appStateManager: Lazy<AppStateManager>,
                        private val storeCardService: Lazy<LoyaltyCardService>,
                        private val regionService: Lazy<RegionService>,
                        private val backend: Lazy<BelnozaBackend>) : WalkInService {
    /**
     * firstOrError makes the Completable fail if the feed completes without emitting; the
     * suspending fence update is bridged through rxCompletable.
     */
    override fun deployWalkInFences(): Completable {
        return getWalkInFences().firstOrError().flatMapCompletable { fences ->
            GlobalScope.rxCompletable { geoSabre.updateFences("walk_in", fences) }
        }
    }

    private fun getWalkInFences(): Flowable<Map<Fence, Map<String, String>>> {
        val allWalkInCampaignsFeed = appStateManager.get().appStateFeed
                .flatMapSingle { appState -> retrieveWalkInCampaigns(appState.walkinTrackingSources) }
                .map { results -> results.map { it.walkInTrackingCampaigns }.flatten() }
        // combineLatest waits until all three feeds have emitted once, then re-runs the filter
        // whenever any of them emits.
        return Flowable.combineLatest(
                allWalkInCampaignsFeed,
                storeCardService.get().all,
                regionService.get().regionStateFeed,
                Function3 { walkInCampaigns: List<WalkInTrackingCampaign>, prideRel: List<LoyaltyCardPlus>, regionState: RegionState ->
                    val campaignsWithAvailableUserCardProvider = prideRel
                            .mapNotNull { (it.provider as? WrappedProvider.PredefinedProvider)?.legacyId }
                    val currentRegionIds = enabledRegionsLegacyFormat(regionState)
                    // Both date bounds are exclusive, so a campaign is kept only when validFrom <
                    // now < validUntil.
                    val currentDate = System.currentTimeMillis()
                    // keep campaigns that are currently valid and target the user's regions and card providers (empty targeting matches all)
                    walkInCampaigns
                            .filter { DateTimeHelper.parseDate(it.validFrom).let { currentDate > it } && DateTimeHelper.parseDate(it.validUntil).let { it > currentDate } }
                            .filter { (it.targeting.regions ?: listOf()).let { it.isEmpty() || it.any { currentRegionIds.contains(it) } } }
                            .filter { (it.targeting.providerIds ?: listOf()).let { it.isEmpty() || it.any { campaignsWithAvailableUserCardProvider.contains(it) } } }
                }
        ).map { walkInCampaigns ->
            walkInCampaigns.map {
                // Each location yields one entry; toMap keeps the last value for equal fence keys,
                // so duplicate fences collapse.
                it.locations.map { l -> WalkInFenceActionHandler.createFence(l, it) }
            }.flatten()
                    .toMap()
        }
    }

    /**
     * flatMapSingle merges the fetches concurrently, so the collected list follows completion
     * order; one failed fetch errors the whole list.
     */
    private fun retrieveWalkInCampaigns(walkInTrackingSources: List<String>) =
            Flowable.fromIterable(walkInTrackingSources).flatMapSingle { walkInTrackingSource -> backend.get().getWalkInTrackingsFromURL(walkInTrackingSource) }.toList()
}
