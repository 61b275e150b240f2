package app.fence

import app.region.RegionRepository
import app.state.AppStateManager
import geo.fence.GeoFenceManager
import kotlinx.coroutines.rx3.rxSingle
import priderel.LoyaltyCardService
import sync4.SyncApi

class WalkInServiceImpl(
    private val geoSabre: GeoFenceManager,
    private val appStateManager: g9.a_2<AppStateManager>,
    private val storeCardService: g9.a_2<LoyaltyCardService>,
    private val regionService: g9.a_2<RegionRepository>,
    internal val backend: g9.a_2<SyncApi>
) : FencingActionHandlerService {

    /**
     * This is a getter, so every read of handler builds a new chain instead of returning a shared
     * one.
     */
    override val handler
        get() = Pk.i_2(
            Bk.f_2.f(
                Nk.c_2(appStateManager.get().appState) { appState -> geoSabre.observeActiveFences(appState) },
                storeCardService.get().getAll(),
                regionService.get().observeState(),
                WalkInFenceFilter
            ).v(WalkInCampaignFenceMapper).p()
        ) { ids ->
            rxSingle {
                // Wrapped in rxSingle so the suspend fetch for each ids list comes back as a
                // Single.
                RetrieveWalkInCampaigns(
                    ids,
                    this@WalkInServiceImpl
                )()
            }
        }
}
