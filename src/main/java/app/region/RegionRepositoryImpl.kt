/*
 * Serves the current user's enabled regions from a synced collection and derives the
 * enabled/disabled split from them. Construction builds two shared streams, the raw enabled list
 * filtered to known regions and a RegionState derived from it, each caching its latest value.
 * Readers map the state stream, disableRegion reads one snapshot of the raw list, and enableRegion
 * runs a task per subscription.
 */
package app.region

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import account.AccountService
import android.content.Context
import app.model.EnabledRegion
import app.model.Region2 as Region
import app.sync.resources.SyncResources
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
    val regionComparator = RegionComparator(this) as Comparator<RegionEntry>

    val enabledRegionsStream: Flowable<List<SyncedData<EnabledRegion>>>
    val regionStateStream: Flowable<RegionState>

    init {
        // The account must exist when this is built, since a null account throws here; the path is
        // users, account id, enabled-regions.
        collectionPath = CollectionPath(listOf("users", accountService.getAccount()!!.id.value, "enabled-regions"))
        // replay(1) lets subscribers share one load and get the latest list at once; refCount
        // drops the upstream 10 seconds after the last subscriber leaves, so quick resubscribes
        // reuse it.
        enabledRegionsStream = syncedDataStore
            .loadCollection<EnabledRegion>(collectionPath, SyncResources.ENABLED_REGIONS)
            .map(SupportedRegionFilter)
            .replay(1)
            .refCount(10L, TimeUnit.SECONDS, Schedulers.computation())
        regionStateStream = enabledRegionsStream
            .map(RegionListMapper)
            .map(RegionStateMapper)
            .replay(1)
            .refCount(10L, TimeUnit.SECONDS, Schedulers.computation())
    }

    override fun observeState(): io.reactivex.rxjava3.core.Flowable<RegionState> = regionStateStream
    /**
     * Takes only the first state, failing if the stream ends empty, then hands it to
     * RegionStateFunction.
     */
    override fun observeStateFlow(): Single<*> = regionStateStream.firstOrError().flatMap(RegionStateFunction(this))

    /**
     * Nothing runs until subscribe, and each subscription runs the task again.
     */
    override fun enableRegion(region: Region): Completable = Completable.fromAction(
        RegionLoadTask(this, region)
    )

    override fun observeRegionEntries(): Flowable<*> = regionStateStream
        .map(RegionEntriesMapper)
        .map(app.region.RegionListMapper(this))

    /**
     * Works on one snapshot of the enabled list taken at subscribe time, not on later updates.
     */
    override fun disableRegion(region: Region): Completable = Completable.fromSingle(
        enabledRegionsStream.firstOrError()
            .map(RegionDisableFunction(region))
            .map(GiftCardSwitchFunction(3, this))
    )

    private object RegionListMapper : io.reactivex.rxjava3.functions.Function<List<SyncedData<EnabledRegion>>, Set<Region>> {
        // A null region value throws here; duplicate entries for one region collapse into one set
        // member.
        override fun apply(enabledRegions: List<SyncedData<EnabledRegion>>) = enabledRegions
            .map { data ->
                data.data.value!!
            }
            .toSet()
    }

    // Every known region that is not enabled counts as disabled.
    private object RegionStateMapper : io.reactivex.rxjava3.functions.Function<Set<Region>, RegionState> {
        /**
         * For example, known regions {A, B, C} with {A} enabled give disabledRegions {B, C}, so
         * the two sets never overlap.
         */
        override fun apply(enabledRegions: Set<Region>): RegionState = RegionState(
            enabledRegions = enabledRegions,
            disabledRegions = Region
                .RegionLookup
                .all
                .minus(enabledRegions)
        )
    }

    // Keeps only entries whose region is one of the known regions.
    private object SupportedRegionFilter :
        io.reactivex.rxjava3.functions.Function<List<SyncedData<EnabledRegion>>, List<SyncedData<EnabledRegion>>> {
        override fun apply(enabledRegionEntries: List<SyncedData<EnabledRegion>>): List<SyncedData<EnabledRegion>> =
            enabledRegionEntries.filter { data ->
                Region.RegionLookup.all.contains(data.data.value)
            }
    }
}
