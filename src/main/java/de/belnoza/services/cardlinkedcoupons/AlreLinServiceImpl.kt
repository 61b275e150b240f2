/*
 * Works out the card-linked-coupon state for a loyalty card from synced resources under the card's
 * path and the provider's identity, and writes account and activation requests back to the same
 * store. getAlreLinStateFeed combines four live feeds: the provider's configs, the card's default
 * account, the user coupons each joined with their "state" child, and the region state.
 * determineAlreLinState reduces each combination to one AlreLinState after filtering configs by
 * the new-user flag and by region. Writes made through syncedDataStore come back through these
 * read feeds, so the paths built in several methods must agree.
 */
package de.belnoza.services.cardlinkedcoupons

import de.belnoza.common.data.DtoMapper
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.extensions.toMillis
import de.belnoza.common.monads.Optional
import de.belnoza.data.dtos.AlreLinAccount
import de.belnoza.data.dtos.AlreLinAccountState
import de.belnoza.data.dtos.AlreLinConfig
import de.belnoza.data.dtos.AlreLinCredentials
import de.belnoza.data.dtos.AlreLinUserCoupon
import de.belnoza.data.dtos.AlreLinUserCouponState
import de.belnoza.data.dtos.AlreLinUserCouponStateType
import de.belnoza.data.dtos.Region
import de.belnoza.data.dtos.SyncObjectReference
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.regions.RegionService
import de.belnoza.services.regions.RegionState
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.data.eliminateNull
import de.belnoza.syncclient.data.withData
import de.belnoza.syncclient.path.ResourcePath
import unnamed.DiagnosticLog
import unnamed.Flowable
import unnamed.Function4

/**
 * Holds no mutable state of its own: every result is derived from syncedDataStore and
 * regionService each time a feed is built or emits.
 */
internal class AlreLinServiceImpl(
    private val syncedDataStore: SyncedDataStore,
    private val regionService: RegionService
) : AlreLinService {

    /**
     * Custom providers get a single NotAvailable emission and never touch the store. For
     * predefined providers, nothing is emitted until all four feeds have produced a value, and the
     * state is recomputed whenever any of them emits again.
     */
    override fun getAlreLinStateFeed(card: LoyaltyCardPlus): Flowable<AlreLinState> {

        val provider = card.provider

        return when (provider) {
            is WrappedProvider.CustomProvider -> Flowable.just(AlreLinState.NotAvailable)
            is WrappedProvider.PredefinedProvider -> {
                Flowable.combineLatest(
                    getAlreLinConfigFeed(provider),
                    getAlreLinAccountFeed(card),
                    getAlreLinUserCouponWithStateFeed(card),
                    regionService.regionStateFeed,
                    Function4 { syncedConfigList, syncedAccount, couponsPlus, regionState ->
                        determineAlreLinState(
                            syncedConfigList,
                            syncedAccount,
                            couponsPlus,
                            regionState
                        )
                    }
                )
            }
        }
    }

    /**
     * path is the coupon resource itself, and its state is read from the "state" child of that
     * path. While the coupon has no data the result is an empty Optional, but a missing state
     * still yields an AlreLin with a null state.
     */
    override fun getAlreLin(path: ResourcePath): Flowable<Optional<AlreLin>> {

        return Flowable.combineLatest(
            getAlreLinUserCouponByPath(path),
            getAlreLinUserCouponStateByPath(path),
            { couponSyncedData, couponStateSyncedData ->
                couponSyncedData.eliminateNull()?.let {
                    Optional.of(
                        AlreLin(
                            it,
                            couponStateSyncedData.eliminateNull()
                        )
                    )
                } ?: Optional.ofNullable(null)
            }
        )
    }

    /**
     * The account is written in REQUESTED_BY_CLIENT state and refers to the chosen config by its
     * raw path. Until the store reports another state, determineAlreLinState maps it to Loading
     * with LoadingMode.Normal.
     */
    override fun createAlreLinAccount(
        card: LoyaltyCardPlus,
        couponConfig: SyncedData<AlreLinConfig>,
        credentials: AlreLinCredentials
    ) {
        val alreLinAccountPath = getAlreLinAccountPath(card)

        syncedDataStore.put(
            alreLinAccountPath.withData(
                AlreLinAccount(
                    SyncObjectReference(couponConfig.path.toRawPath()),
                    credentials,
                    AlreLinAccountState.REQUESTED_BY_CLIENT
                )
            ),
            DtoMapper.alreLinAccount
        )

        DiagnosticLog.log("$LOG_TAG: AlreLin registered")
    }

    /**
     * Once the account is gone, determineAlreLinState takes its null branch (Waiting or
     * RequestLogin). filterConfigurationsWithNewUserEnabled then also drops configs whose
     * enabled_for_new_users is false.
     */
    override fun removeAlreLinAccount(card: LoyaltyCardPlus) {

        syncedDataStore.delete(getAlreLinAccountPath(card))

        DiagnosticLog.log("$LOG_TAG: AlreLin logged out")
    }

    override fun requestAlreLinActivation(alreLin: AlreLin) {

        // This must be the same "state" resource that getAlreLinUserCouponStateFeed
        // reads, so the request shows up in the coupon's state.
        val stateResourcePath = alreLin.value.path
            .asCollection()
            .containedResource("state")

        // Only the state resource is written here; the coupon itself is left unchanged.
        val dataObject = AlreLinUserCouponState(
            AlreLinUserCouponStateType.ACTIVATION_REQUESTED
        )

        syncedDataStore.put(
            stateResourcePath.withData(dataObject),
            DtoMapper.alreLinUserCouponState
        )

        DiagnosticLog.log("$LOG_TAG: AlreLin request activation")
    }

    private fun getAlreLinAccountPath(plus: LoyaltyCardPlus): ResourcePath {
        // The "default" account segment here must stay in step with the user-coupon path built in
        // getAlreLinUserCouponFeed.
        return plus.loyaltyCard.path
            .asCollection()
            .containedCollection(
                "card-linked-coupons",
                "accounts"
            )
            .containedResource("default")
    }

    /**
     * Reads every config in the provider's "configs/card-linked-coupons" collection. An empty list
     * makes determineAlreLinState return NotAvailable.
     */
    private fun getAlreLinConfigFeed(
        provider: WrappedProvider.PredefinedProvider
    ): Flowable<List<SyncedData<AlreLinConfig>>> {

        val accountPath =
            provider.identity().asCollection().containedCollection(
                "configs",
                "card-linked-coupons"
            )

        return syncedDataStore.getAll(
            accountPath,
            DtoMapper.alreLinConfig
        )
    }

    /**
     * Emits a SyncedData even when no account exists; determineAlreLinState uses eliminateNull to
     * turn that case into a null account.
     */
    private fun getAlreLinAccountFeed(plus: LoyaltyCardPlus)
        : Flowable<SyncedData<AlreLinAccount>> {

        val alreLinAccountPath = getAlreLinAccountPath(plus)

        return syncedDataStore.get(
            alreLinAccountPath,
            DtoMapper.alreLinAccount
        )
    }

    private fun getAlreLinUserCouponFeed(plus: LoyaltyCardPlus)
        : Flowable<List<SyncedData<AlreLinUserCoupon>>> {

        // This is the "user-coupons" collection under the same default account path as
        // getAlreLinAccountPath.
        val userCouponPath = plus.loyaltyCard.path
            .asCollection()
            .containedCollection(
                "card-linked-coupons",
                "accounts",
                "default",
                "user-coupons"
            )

        return syncedDataStore.getAll(
            userCouponPath,
            DtoMapper.alreLinUserCoupon
        )
    }

    /**
     * Reads the coupon resource directly, so path must point at the coupon and not at its "state"
     * child.
     */
    private fun getAlreLinUserCouponByPath(
        path: ResourcePath
    ): Flowable<SyncedData<AlreLinUserCoupon>> {

        return syncedDataStore.get(
            path,
            DtoMapper.alreLinUserCoupon
        )
    }

    /**
     * Derives the same "state" child that requestAlreLinActivation writes, starting from the
     * coupon's SyncedData path.
     */
    private fun getAlreLinUserCouponStateFeed(
        data: SyncedData<AlreLinUserCoupon>
    ): Flowable<SyncedData<AlreLinUserCouponState>> {

        val stateResourcePath = data.path.asCollection()
            .containedResource("state")

        return syncedDataStore.get(
            stateResourcePath,
            DtoMapper.alreLinUserCouponState
        )
    }

    private fun getAlreLinUserCouponStateByPath(
        path: ResourcePath
    ): Flowable<SyncedData<AlreLinUserCouponState>> {

        return syncedDataStore.get(
            path.asCollection().containedResource("state"),
            DtoMapper.alreLinUserCouponState
        )
    }

    /**
     * switchMap rebuilds the per-coupon state feeds whenever the coupon list emits, dropping those
     * built for the previous list. The result is sorted by sort_key ascending and then filtered to
     * coupons whose activation window contains the current time. That time is read only when
     * upstream emits, so a window opening or closing has no effect until the next emission.
     */
    private fun getAlreLinUserCouponWithStateFeed(plus: LoyaltyCardPlus)
        : Flowable<List<AlreLin>> {

        val couponFeed = getAlreLinUserCouponFeed(plus)

        return couponFeed
            .switchMap { couponList ->
                if (couponList.isEmpty()) {
                    // Handled separately because combineLatest over an empty list of sources would
                    // emit no list at all, and the combined state would never be produced.
                    Flowable.just(emptyList<AlreLin>())
                } else {
                    // One state feed per coupon, so a change to any single coupon's state re-emits
                    // the whole list.
                    val couponWithStateFeedList = couponList.map {
                        composeCouponWithStateFeed(it)
                    }
                    // The combiner receives untyped values, so they are cast back. Anything that
                    // is not a AlreLin is dropped.
                    Flowable.combineLatest(
                        couponWithStateFeedList
                    ) { it.mapNotNull { plus -> plus as? AlreLin } }
                }
            }
            .map { coupons ->
                coupons.sortedBy { it.value.data.sort_key }
            }
            .map { availableCoupons ->
                availableCoupons.filter {
                    // Despite its name, coupons holds the data of one coupon.
                    val coupons = it.value.data
                    filterTimeBetween(
                        coupons.content.activateable_from?.toMillis(),
                        coupons.content.activateable_to?.toMillis()
                    )
                }
            }
    }

    private fun composeCouponWithStateFeed(
        data: SyncedData<AlreLinUserCoupon>
    ) = getAlreLinUserCouponStateFeed(data).map { couponState ->
        AlreLin(data, couponState.eliminateNull())
    }

    /**
     * Both bounds are inclusive, and a null bound is open. With from=1000 and to=2000, now=999
     * gives false, 1000 and 2000 give true, and 2001 gives false. If from is greater than to, no
     * time passes.
     */
    private fun filterTimeBetween(from: Long?, to: Long?): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        if (to != null && currentTimeMillis > to) {
            return false
        }
        return from == null || currentTimeMillis >= from
    }

    /**
     * The checks run in order: any configs at all, then the new-user filter, then the region
     * filter, which must leave exactly one config. Only after that is the account state mapped to
     * a UI state.
     */
    private fun determineAlreLinState(
        syncedConfigList: List<SyncedData<AlreLinConfig>>,
        syncedAccount: SyncedData<AlreLinAccount>,
        coupons: List<AlreLin>,
        regionState: RegionState
    ): AlreLinState {

        // Null when no account exists at the default path; the filters below and the final when
        // both depend on this.
        val alreLinAccount = syncedAccount.eliminateNull()

        if (syncedConfigList.isEmpty()) {
            return AlreLinState.NotAvailable
        }

        val filteredConfig = filterConfigurationsWithNewUserEnabled(
            syncedConfigList,
            alreLinAccount
        )

        if (filteredConfig.isEmpty()) {
            return AlreLinState.NotAvailable
        }

        val filteredConfigList = filterConfigurationsWithRegionsIntersection(
            filteredConfig,
            regionState.enabledRegions
        )

        // we only show coupons if there is exactly one config for the location
        if (filteredConfigList.isEmpty() || filteredConfigList.size >= 2) {
            return AlreLinState.NotAvailable
        }

        val config = filteredConfigList[0]

        // The account state picks the variant. WORK_IN_PROGRESS and REQUESTED_BY_CLIENT give
        // normal loading, FAILED_WILL_RETRY gives retry loading, and the three error states ask
        // for login with a matching LoginMode.
        return when (alreLinAccount?.data?.state) {
            is AlreLinAccountState.Unknown -> AlreLinState.NotAvailable
            AlreLinAccountState.WORK_IN_PROGRESS -> {
                AlreLinState.Loading(
                    config,
                    LoadingMode.Normal,
                    alreLinAccount
                )
            }
            AlreLinAccountState.FAILED_WILL_RETRY -> {
                AlreLinState.Loading(
                    config,
                    LoadingMode.FailedWillRetry,
                    alreLinAccount
                )
            }
            AlreLinAccountState.REQUESTED_BY_CLIENT -> {
                AlreLinState.Loading(
                    config,
                    LoadingMode.Normal,
                    alreLinAccount
                )
            }
            AlreLinAccountState.INVALID_CREDENTIALS -> {
                AlreLinState.RequestLogin(
                    config,
                    LoginMode.ErrorInvalidCredentials
                )
            }
            AlreLinAccountState.CARD_NOT_ACTIVATED -> {
                AlreLinState.RequestLogin(
                    config,
                    LoginMode.ErrorCardNotActivated
                )
            }
            AlreLinAccountState.LOCKOUT -> {
                AlreLinState.RequestLogin(
                    config,
                    LoginMode.ErrorLockout
                )
            }
            // Only this branch passes the filtered coupon list on; every other state drops it.
            AlreLinAccountState.OK -> {
                AlreLinState.Available(
                    config,
                    alreLinAccount,
                    coupons
                )
            }
            // No account exists. Configs with auto_login_supported wait for the account to appear;
            // all others ask the user to log in.
            null -> {
                if (config.data.auto_login_supported) {
                    AlreLinState.Waiting
                } else {
                    AlreLinState.RequestLogin(
                        config,
                        LoginMode.Normal
                    )
                }
            }
        }
    }

    /**
     * Keeps the configs whose regions meet the enabled regions. When exactly two remain and one
     * region is enabled, the config whose supported_regions is exactly that region wins. For
     * example, A=[DE] and a generic B=[] with enabled {DE} both pass, but only A matches exactly,
     * so [A] is returned.
     */
    private fun filterConfigurationsWithRegionsIntersection(
        syncedConfigList: List<SyncedData<AlreLinConfig>>,
        enabledRegions: Set<Region>
    ): List<SyncedData<AlreLinConfig>> {

        val filterConfigurationsWithRegionsIntersection = syncedConfigList.filter {
            intersectsWith(it.data.supported_regions, enabledRegions)
        }

        // if there is a generic and a specific configuration for the same provider and the current region
        // matches exactly the regions of one configuration but not the other, only that configuration is returned
        if (filterConfigurationsWithRegionsIntersection.size == 2 && enabledRegions.size == 1) {
            // contentEquals compares arrays element by element, so with one enabled region it
            // matches only a single-entry supported_regions; [DE, DE] would not match. If both
            // configs or neither match, both are returned and the caller reports NotAvailable.
            if (filterConfigurationsWithRegionsIntersection[0].data.supported_regions.toTypedArray()
                .contentEquals(enabledRegions.toTypedArray()) &&
                !filterConfigurationsWithRegionsIntersection[1].data.supported_regions.toTypedArray()
                    .contentEquals(enabledRegions.toTypedArray())
            ) {
                return listOf(
                    filterConfigurationsWithRegionsIntersection[0]
                )
            }
        }
        if (filterConfigurationsWithRegionsIntersection.size == 2 && enabledRegions.size == 1) {
            if (filterConfigurationsWithRegionsIntersection[1].data.supported_regions.toTypedArray()
                .contentEquals(enabledRegions.toTypedArray()) &&
                !filterConfigurationsWithRegionsIntersection[0].data.supported_regions.toTypedArray()
                    .contentEquals(enabledRegions.toTypedArray())
            ) {
                return listOf(
                    filterConfigurationsWithRegionsIntersection[1]
                )
            }
        }
        return filterConfigurationsWithRegionsIntersection
    }

    // configs without supported_regions are always available
    private fun intersectsWith(supportedRegions: Collection<Region>, enabledRegions: Set<Region>): Boolean {
        // With enabled {DE, AT}, supported [AT] passes, [FR] fails and [] passes.
        return supportedRegions.isEmpty() || supportedRegions.intersect(enabledRegions).isNotEmpty()
    }

    private fun filterConfigurationsWithNewUserEnabled(
        syncedConfigList: List<SyncedData<AlreLinConfig>>,
        alreLinAccount: SyncedData<AlreLinAccount>?
    ): List<SyncedData<AlreLinConfig>> {

        // Only configs explicitly set to enabled_for_new_users == false are removed, and only
        // while no account exists; once an account exists, every config is kept.
        return syncedConfigList.filterNot {
            alreLinAccount == null && it.data.enabled_for_new_users == false
        }
    }

    companion object {
        /**
         * Prefix for every DiagnosticLog message written by this class.
         */
        private const val LOG_TAG = "AlreLinServiceImpl"
    }

}
