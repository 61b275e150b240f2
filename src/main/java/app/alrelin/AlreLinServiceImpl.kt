/*
 * Writes and reads the card linked coupon feature in the synced data store, building every path
 * from the loyalty card's path or its provider's path. register, activate and logout each write or
 * delete a single resource, while observe and observeState read resources back as streams.
 * observeState loads coupons through CouponStateLoader, CouponSorter and CouponValidityFilter,
 * then combines them with configs, the account, a stored timestamp and region state into one
 * AlreLinState per emission. syncedDataStore is internal so that CouponStateLoader can load each
 * coupon's state through this instance.
 */
package app.alrelin

import app.data.SyncedDataTypes
import dto.json.ResourceProvider
import de.belnoza.services.cardlinkedcoupons.LoadingMode
import de.belnoza.services.cardlinkedcoupons.LoginMode
import logging.Logger
import app.loyalty.LoyaltyCardPlus
import app.model.AlreLinAccount
import app.model.AlreLinAccountState
import app.model.AlreLinConfig
import app.model.AlreLinCredentials
import app.model.AlreLinUserCouponState
import app.model.AlreLinUserCouponStateType
import app.model.SyncObjectReference
import app.region.RegionRepository
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import util.nonNullPair
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable

class AlreLinServiceImpl(
    internal val syncedDataStore: SyncedDataStoreApi,
    private val regionService: RegionRepository,
    private val alreLinStorage: AlreLinStore
) : AlreLinService {

    override fun register(
        card: LoyaltyCardPlus,
        config: SyncedData<AlreLinConfig>,
        credentials: AlreLinCredentials
    ) {
        // The account lives at the default resource under card-linked-coupons/accounts of the
        // card, which is the same resource that logout deletes and observeState reads.
        val accountPath = card.accountPath()
        // Starting in RequestedByClient makes observeState report Loading until the account state
        // changes; the config is referenced only by its id.
        val state = AlreLinAccountState.RequestedByClientCouponAccountState
        val account = AlreLinAccount(SyncObjectReference(config.path.id), credentials, state, emptyMap())
        syncedDataStore.save(SyncedData(accountPath, account), SyncedDataTypes.alreLinAccount)
        Logger.info("AlreLinServiceImpl: AlreLin registered")
    }

    override fun activate(alreLin: AlreLin) {
        // The state is the sibling resource "state" in the coupon's collection, the same path that
        // observe and CouponStateLoader read, so the activation request shows up there.
        val path = alreLin.value.path.toCollectionPath().resource("state")
        val value = AlreLinUserCouponState(AlreLinUserCouponStateType.ActivationRequestedType.ACTIVATION_REQUESTED, emptyMap())
        val stateToSave = SyncedData(path, value)
        syncedDataStore.save(stateToSave, SyncedDataTypes.alreLinUserCouponState)
        Logger.info("AlreLinServiceImpl: AlreLin request activation")
    }

    override fun observe(path: ResourcePath): Flowable<Option<AlreLin>> {
        // combineLatest emits only after both the coupon and its state have emitted once; a
        // missing coupon yields an empty Option, while a missing state still yields an AlreLin
        // with a null state.
        return Flowable.combineLatest(
            syncedDataStore.load(path, SyncedDataTypes.alreLinUserCoupon),
            syncedDataStore.load(path.toCollectionPath().resource("state"), SyncedDataTypes.alreLinUserCouponState)
        ) { coupon, state ->
            Option.of(coupon.nonNullPair()?.let { AlreLin(it, state.nonNullPair()) })
        }
    }

    override fun logout(card: LoyaltyCardPlus) {
        val accountPath = card.accountPath()
        syncedDataStore.delete(accountPath)
        Logger.info("AlreLinServiceImpl: AlreLin logged out")
    }

    override fun remove(card: LoyaltyCardPlus) {
        // Saves the card into alreLinStorage, whose load(card) supplies the timestamp combined in
        // observeState.
        alreLinStorage.save(card)
    }

    override fun observeState(card: LoyaltyCardPlus): Flowable<AlreLinState> {
        // Cards from a custom provider never get the feature and emit NotAvailable once.
        return when (val cardProvider = card.provider) {
            is ResourceProvider.CustomProvider -> Flowable.just(AlreLinState.NotAvailable)
            is ResourceProvider.PredefinedProvider -> {
                // Configs are read under the provider, not the card: the provider path as a
                // collection plus configs/card-linked-coupons.
                val configResourcePath =
                    cardProvider.provider.path.toCollectionPath()
                        .appendSegments("configs", "card-linked-coupons")

                val config = syncedDataStore.loadCollection(
                    configResourcePath,
                    SyncedDataTypes.alreLinConfig
                )

                val account = syncedDataStore.load(
                    card.accountPath(),
                    SyncedDataTypes.alreLinAccount
                )

                val collect = syncedDataStore.loadCollection(
                    card.loyaltyCard.path.toCollectionPath()
                        .appendSegments("card-linked-coupons", "accounts", "default", "user-coupons"),
                    SyncedDataTypes.alreLinUserCoupon
                )

                // switchMap drops the state subscriptions of the old coupon list as soon as a new
                // list arrives.
                val userCouponState = collect
                    .switchMap(CouponStateLoader(this))


                val sorted = userCouponState
                    .map(CouponSorter)


                // Nothing is emitted until all five sources have emitted at least once; after
                // that, a change in any one of them recomputes the state.
                Flowable.combineLatest(
                    config,
                    account,
                    sorted.map(CouponValidityFilter(this)),
                    alreLinStorage.load(card),
                    regionService.observeState()
                ) { syncedConfigList, syncedAccount, couponsPlus, timestamp, regionState ->
                    val alreLinAccount = syncedAccount.nonNullPair()
                    // With no config at all, the provider offers no coupons for this card.
                    if (syncedConfigList.isEmpty()) {
                        return@combineLatest AlreLinState.NotAvailable
                    }

                    // without an account only configs that are visible without one are offered
                    val visibleConfigs = syncedConfigList.filter {
                        alreLinAccount != null || it.data.enabledForNewUsers
                    }
                    if (visibleConfigs.isEmpty()) {
                        return@combineLatest AlreLinState.NotAvailable
                    }

                    val regions = regionState.enabledRegions
                    val regionConfigs = visibleConfigs.filter {
                        // A config whose supportedRegions is null or empty applies to every
                        // region; otherwise it must share at least one region with the user's
                        // enabled regions.
                        it.data.supportedRegions.orEmpty().isEmpty() || it.data.supportedRegions.orEmpty().intersect(regions).isNotEmpty()
                    }

                    // two matching configs for a single user region: prefer the one made for exactly that region
                    val configs = when {
                        // Example: the user's regions are [DE], config A supports [DE] and B
                        // supports [DE, AT]; both pass the region filter, the first branch matches
                        // and only A remains. If both support exactly [DE], neither branch matches
                        // and both are kept.
                        regionConfigs.size == 2 && regions.size == 1 &&
                            regionConfigs[0].data.supportedRegions.orEmpty().toTypedArray().contentEquals(regions.toTypedArray()) &&
                            !regionConfigs[1].data.supportedRegions.orEmpty().toTypedArray().contentEquals(regions.toTypedArray()) ->
                            listOf(regionConfigs[0])
                        regionConfigs.size == 2 && regions.size == 1 &&
                            regionConfigs[1].data.supportedRegions.orEmpty().toTypedArray().contentEquals(regions.toTypedArray()) &&
                            !regionConfigs[0].data.supportedRegions.orEmpty().toTypedArray().contentEquals(regions.toTypedArray()) ->
                            listOf(regionConfigs[1])
                        else -> regionConfigs
                    }

                    // Exactly one config must remain; with none, or with two or more still
                    // ambiguous, the feature is reported as NotAvailable.
                    if (configs.isEmpty() || configs.size >= 2) {
                        return@combineLatest AlreLinState.NotAvailable
                    }

                    val couponConfig = configs[0]
                    Logger.debug("AlreLinServiceImpl: STATE - ${alreLinAccount?.data?.state}")
                    // A null state means no account resource exists: with auto login the state is
                    // Waiting for one to appear, otherwise a normal login is requested. The !!
                    // below are reached only for non-null states, which were read through a
                    // non-null alreLinAccount.
                    when (alreLinAccount?.data?.state) {
                        is AlreLinAccountState.UnknownCouponAccountState -> AlreLinState.NotAvailable
                        null -> when (couponConfig.data.autoLoginSupported) {
                            true -> AlreLinState.Waiting
                            false -> AlreLinState.RequestLogin(couponConfig, LoginMode.Normal)
                        }
                        AlreLinAccountState.InvalidCredentialsCouponAccountState ->
                            AlreLinState.RequestLogin(couponConfig, LoginMode.ErrorInvalidCredentials)
                        AlreLinAccountState.LockoutCouponAccountState ->
                            AlreLinState.RequestLogin(couponConfig, LoginMode.ErrorLockout)
                        AlreLinAccountState.CardNotActivatedCouponAccountState ->
                            AlreLinState.RequestLogin(couponConfig, LoginMode.ErrorCardNotActivated)
                        AlreLinAccountState.RequestedByClientCouponAccountState ->
                            AlreLinState.Loading(couponConfig, LoadingMode.Normal, alreLinAccount!!)
                        AlreLinAccountState.WorkInProgressCouponAccountState ->
                            AlreLinState.Loading(couponConfig, LoadingMode.Normal, alreLinAccount!!)
                        AlreLinAccountState.FailedWillRetryCouponAccountState ->
                            AlreLinState.Loading(couponConfig, LoadingMode.FailedWillRetry, alreLinAccount!!)
                        AlreLinAccountState.OkCouponAccountState ->
                            AlreLinState.Available(couponConfig, alreLinAccount!!, couponsPlus, timestamp)
                    }
                }
            }
        }
    }

    /**
     * Builds the account resource under the card: the card path as a collection, then
     * card-linked-coupons and accounts, and finally the resource default.
     */
    private fun LoyaltyCardPlus.accountPath(): ResourcePath {
        return loyaltyCard.path
            .toCollectionPath()
            .appendSegments("card-linked-coupons", "accounts")
            .resource("default")
    }
}
