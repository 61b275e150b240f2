package app.alrelin

import app.data.SyncedDataTypes
import app.data.WrappedProvider
import logging.Logger
import app.loyalty.LoyaltyCardPlus
import app.model.AlreLinAccount
import app.model.AlreLinAccountState
import app.model.AlreLinConfig
import app.model.AlreLinCredentials
import app.model.AlreLinUserCouponState
import app.model.CouponState
import app.model.SyncObjectReference
import app.region.RegionRepository
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.syncutil.nullIfEmpty
import app.syncutil.syncedDataOf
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
        val accountPath = card.accountPath()
        val state = AlreLinAccountState.Ok
        // A new account starts in Ok with an empty list. observeState reports Ok as Connecting
        // until the account becomes Connected.
        val account = AlreLinAccount(SyncObjectReference(config.path.id()), credentials, state, emptyList())
        syncedDataStore.save(syncedDataOf(accountPath, account), SyncedDataTypes.alreLinAccount)
        Logger.info("AlreLinServiceImpl: AlreLin registered")
    }

    override fun activate(alreLin: AlreLin) {
        // The state sits in the "state" child of the coupon, which is the same path that observe
        // and CouponStateLoader read.
        val path = alreLin.value.path.child().resource("state")
        val value = AlreLinUserCouponState(CouponState.ActivationRequested, emptyList())
        val stateToSave = syncedDataOf(path, value)
        syncedDataStore.save(stateToSave, SyncedDataTypes.alreLinUserCouponState)
        Logger.info("AlreLinServiceImpl: AlreLin request activation")
    }

    override fun observe(path: ResourcePath): Flowable<Option<AlreLin>> {
        // combineLatest emits only after both paths have emitted. A missing coupon gives an empty
        // Option, and a missing state gives a coupon with null state.
        return Flowable.combineLatest(
            syncedDataStore.observe(path, SyncedDataTypes.alreLinUserCoupon),
            syncedDataStore.observe(path.child().resource("state"), SyncedDataTypes.alreLinUserCouponState)
        ) { coupon, state ->
            Option.of(coupon.nullIfEmpty()?.let { AlreLin(it, state.nullIfEmpty()) })
        }
    }

    override fun logout(card: LoyaltyCardPlus) {
        val accountPath = card.accountPath()
        // Without an account, observeState falls back to LoginRequired or Disabled.
        syncedDataStore.delete(accountPath)
        Logger.info("AlreLinServiceImpl: AlreLin logged out")
    }

    override fun remove(card: LoyaltyCardPlus) {
        alreLinStorage.remove(card)
    }

    override fun observeState(card: LoyaltyCardPlus): Flowable<AlreLinState> {
        // Custom providers never offer card linked coupons.
        return when (val cardProvider = card.provider) {
            is WrappedProvider.CustomProvider -> Flowable.just(AlreLinState.NotAvailable)
            is WrappedProvider.PredefinedProvider -> {
                val configResourcePath =
                    cardProvider.provider.path.child()
                        .collection("configs", "card-linked-coupons")

                val config = syncedDataStore.observeAll(
                    configResourcePath,
                    SyncedDataTypes.alreLinConfig
                )

                val account = syncedDataStore.observe(
                    card.accountPath(),
                    SyncedDataTypes.alreLinAccount
                )

                val collect = syncedDataStore.observeAll(
                    card.loyaltyCard.path.child()
                        .collection("card-linked-coupons", "accounts", "default", "user-coupons"),
                    SyncedDataTypes.alreLinUserCoupon
                )

                // switchMap drops the per-coupon state subscriptions whenever the coupon list
                // changes, then subscribes to the new list.
                val userCouponState = collect
                    .switchMap(CouponStateLoader(this))


                val sorted = userCouponState
                    .map(CouponSorter)


                // Nothing is emitted until all five sources have emitted once. After that, the
                // state is recomputed on every change.
                Flowable.combineLatest(
                    config,
                    account,
                    sorted.map(CouponsPlusMapper(this)),
                    alreLinStorage.observeTimestamp(card),
                    regionService.observeRegionState()
                ) { syncedConfigList, syncedAccount, couponsPlus, timestamp, regionState ->
                    val alreLinAccount = syncedAccount.nullIfEmpty()
                    if (syncedConfigList.isEmpty()) {
                        return@combineLatest AlreLinState.NotAvailable
                    }

                    // without an account only configs that are visible without one are offered
                    val visibleConfigs = syncedConfigList.filter {
                        alreLinAccount != null || it.data.visibleWithoutAccount
                    }
                    if (visibleConfigs.isEmpty()) {
                        return@combineLatest AlreLinState.NotAvailable
                    }

                    val regions = regionState.regions
                    // A config with no regions applies everywhere. Otherwise it needs at least one
                    // region in common with the user, so config [DE, AT] matches user [AT].
                    val regionConfigs = visibleConfigs.filter {
                        it.data.regions.isEmpty() || it.data.regions.intersect(regions).isNotEmpty()
                    }

                    // two matching configs for a single user region: prefer the one made for exactly that region
                    val configs = when {
                        // contentEquals also compares order and length. A config listing [DE]
                        // equals user [DE], but one listing [DE, AT] does not.
                        regionConfigs.size == 2 && regions.size == 1 &&
                            regionConfigs[0].data.regions.toTypedArray().contentEquals(regions.toTypedArray()) &&
                            !regionConfigs[1].data.regions.toTypedArray().contentEquals(regions.toTypedArray()) ->
                            listOf(regionConfigs[0])
                        regionConfigs.size == 2 && regions.size == 1 &&
                            regionConfigs[1].data.regions.toTypedArray().contentEquals(regions.toTypedArray()) &&
                            !regionConfigs[0].data.regions.toTypedArray().contentEquals(regions.toTypedArray()) ->
                            listOf(regionConfigs[1])
                        else -> regionConfigs
                    }

                    // With no config, or with two or more still applicable, the choice is
                    // ambiguous, so the feature is hidden.
                    if (configs.isEmpty() || configs.size >= 2) {
                        return@combineLatest AlreLinState.NotAvailable
                    }

                    val couponConfig = configs[0]
                    Logger.debug("AlreLinServiceImpl: STATE - ${alreLinAccount?.data?.state}")
                    // A missing account shows the login screen unless the config is disabled.
                    when (alreLinAccount?.data?.state) {
                        is AlreLinAccountState.Unsupported -> AlreLinState.NotAvailable
                        null -> when (couponConfig.data.disabled) {
                            true -> AlreLinState.Disabled
                            false -> AlreLinState.LoginRequired(couponConfig, LoginRequiredState.NORMAL)
                        }
                        AlreLinAccountState.InvalidCredentials ->
                            AlreLinState.LoginRequired(couponConfig, LoginRequiredState.ERROR_INVALID_CREDENTIALS)
                        AlreLinAccountState.Lockout ->
                            AlreLinState.LoginRequired(couponConfig, LoginRequiredState.ERROR_LOCKOUT)
                        AlreLinAccountState.CardNotActivated ->
                            AlreLinState.LoginRequired(couponConfig, LoginRequiredState.ERROR_CARD_NOT_ACTIVATED)
                        // Ok and Pending both count as connecting. Only Connected carries the
                        // coupons and the stored timestamp.
                        AlreLinAccountState.Ok ->
                            AlreLinState.Connecting(couponConfig, ConnectingState.NORMAL, alreLinAccount)
                        AlreLinAccountState.Pending ->
                            AlreLinState.Connecting(couponConfig, ConnectingState.NORMAL, alreLinAccount)
                        AlreLinAccountState.FailedWillRetry ->
                            AlreLinState.Connecting(couponConfig, ConnectingState.FAILED_WILL_RETRY, alreLinAccount)
                        AlreLinAccountState.Connected ->
                            AlreLinState.Connected(couponConfig, alreLinAccount, couponsPlus, timestamp)
                    }
                }
            }
        }
    }

    /**
     * Every account read, write and delete uses this single default account under the loyalty
     * card.
     */
    private fun LoyaltyCardPlus.accountPath(): ResourcePath {
        return loyaltyCard.path
            .child()
            .collection("card-linked-coupons", "accounts")
            .resource("default")
    }
}
