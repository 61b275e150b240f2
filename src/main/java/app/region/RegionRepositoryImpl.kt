package app.region

import account.AccountService
import account.ResultMapper
import android.content.Context
import app.model.EnabledRegion
import app.model.Region
import app.sync.resources.EnabledRegions
import app.sync.store.SyncedDataStore
import app.country.CountryService
import de.belnoza.syncclient.path.CollectionPath
import app.factory.GiftCardSwitchFunction
import regionfunctions.RegionDisableFunction
import statefunctions.RegionStateFunction
import sync.SyncedData
import java.text.Collator
import java.util.concurrent.TimeUnit

internal class RegionRepositoryImpl(
    accountService: AccountService,
    syncedDataStore: SyncedDataStore,
    val countryService: CountryService,
    val context: Context
) : RegionRepository {

    val dataStore = syncedDataStore
    val collectionPath: CollectionPath
    val collator: Collator = Collator.getInstance()
    val regionListener = RegionComparator(this)

    val enabledRegionsStream: Lk.S_2<List<SyncedData<EnabledRegion>>>
    val regionStateStream: Lk.S_2<RegionState>

    init {
        // The !! throws when no account is present, so this repository can only be built for a
        // signed-in user. For userId "u1" the path is users/u1/enabled-regions.
        collectionPath = CollectionPath(listOf("users", accountService.account!!.userId.value, "enabled-regions"))
        // Entries whose region is not in RegionLookup are dropped here, before any mapping sees
        // them.
        enabledRegionsStream = syncedDataStore
            .loadCollection<EnabledRegion>(collectionPath, EnabledRegions.enabledRegions)
            .v(SupportedRegionFilter)
            .x()
            .G(10L, TimeUnit.SECONDS, Yk.a_2.b)
        // Built from the filtered stream, so only regions from RegionLookup reach RegionState.
        regionStateStream = enabledRegionsStream
            .v(RegionListMapper)
            .v(RegionStateMapper)
            .x()
            .G(10L, TimeUnit.SECONDS, Yk.a_2.b)
    }

    override fun observeState(): Bk.f_2<RegionState> = regionStateStream
    override fun observeStateFlow(): Pk.h_2<*, *> = Pk.h_2(regionStateStream.p(), RegionStateFunction(3, this))

    override fun enableRegion(region: Region): Kk.d_2 = Kk.d_2(
        RegionLoadTask(this, region)
    )

    override fun observeRegionEntries(): Lk.H_2<*, *> = regionStateStream
        .v(RegionEntriesMapper)
        .v(ResultMapper(2, this))

    override fun disableRegion(region: Region): Kk.f_2<*> = Kk.f_2(
        enabledRegionsStream.p()
            .h(RegionDisableFunction(region))
            .h(GiftCardSwitchFunction(3, this))
    )

    /**
     * Several entries for the same region collapse into one set element.
     */
    private object RegionListMapper : Fk.n_2<List<SyncedData<EnabledRegion>>, Set<Region>> {
        override fun apply(enabledRegions: List<SyncedData<EnabledRegion>>) = enabledRegions
            .map { data ->
                data.data.value
            }
            .toSet()
    }

    // Every known region that is not enabled counts as disabled.
    private object RegionStateMapper : Fk.n_2<Set<Region>, RegionState> {
        /**
         * If RegionLookup holds {A, B, C} and only A is enabled, then disabled is {B, C}. An
         * enabled region is never also listed as disabled.
         */
        override fun apply(enabledRegions: Set<Region>): RegionState = RegionState(
            enabledRegions = enabledRegions,
            disabledRegions = Region
                .RegionLookup
                .values()
                .minus(enabledRegions)
        )
    }

    // Keeps only entries whose region is one of the known regions.
    private object SupportedRegionFilter :
        Fk.n_2<List<SyncedData<EnabledRegion>>, List<SyncedData<EnabledRegion>>> {
        override fun apply(enabledRegionEntries: List<SyncedData<EnabledRegion>>): List<SyncedData<EnabledRegion>> =
            enabledRegionEntries.filter { data ->
                Region.RegionLookup.values().contains(data.data.value)
            }
    }
}
