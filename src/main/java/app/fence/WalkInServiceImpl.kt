/*
 * Builds a one-shot fence update. It combines walk-in campaigns (fetched for the current app
 * state's tracking sources) with loyalty cards and region state, turns the combined result into
 * fences and hands them to the geofence manager under the "walk_in" key. All collaborators except
 * the geofence manager are resolved lazily, and the backend is exposed internally so the fetch
 * classes can reach it.
 */
package app.fence

import app.loyalty.LoyaltyCardService
import app.region.RegionRepository
import app.state.AppStateManager
import geo.fence.GeoFenceManager
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle
import net.dalvetec.SyncApi

class WalkInServiceImpl(
    private val geoSabre: GeoFenceManager,
    private val appStateManager: dagger.Lazy<AppStateManager>,
    private val storeCardService: dagger.Lazy<LoyaltyCardService>,
    private val regionService: dagger.Lazy<RegionRepository>,
    internal val backend: dagger.Lazy<SyncApi>
) : FenceActionHandlerProvider {

    /**
     * combineLatest emits only after every source has emitted, and firstOrError keeps just the
     * first filtered value, so fences are pushed once per subscription and the chain errors if a
     * source completes first.
     */
    override fun getHandler(): Flowable<*> =
        Flowable.combineLatest(
            appStateManager.get().getAppState().flatMapSingle { appState ->
                rxSingle {
                    // This runs again for each emitted app state, but only the first combined
                    // value is used.
                    RetrieveWalkInCampaigns(
                        appState.walkinTrackingSources,
                        this@WalkInServiceImpl
                    )()
                }
            },
            storeCardService.get().observeCards(),
            regionService.get().observeState(),
            WalkInFenceFilter
        ).map(WalkInCampaignFenceMapper).firstOrError()
            .flatMapCompletable { fences -> rxCompletable { geoSabre.updateFences("walk_in", fences) } }
            .toFlowable<Any>()
}
