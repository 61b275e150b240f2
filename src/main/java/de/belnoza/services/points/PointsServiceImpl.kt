/*
 * Derives what a loyalty card's points area should show by combining four feeds: the provider's
 * points config, the card's points account, its statement and the user's region state. Whenever a
 * feed emits, combinePointsState maps the latest values to a PointsState, first checking the
 * config and regions, then letting the account state choose login, loading or points. Custom
 * providers skip all of this. registerPoints writes an account to the same path that
 * getPointsAccountFeed reads, and logoutPoints deletes it, so the store is the only shared state.
 */
package de.belnoza.services.points

import de.belnoza.common.data.DtoMapper
import de.belnoza.common.data.WrappedProvider
import de.belnoza.data.dtos.PointsAccount
import de.belnoza.data.dtos.PointsAccountState
import de.belnoza.data.dtos.PointsAccountStatement
import de.belnoza.data.dtos.PointsConfig
import de.belnoza.data.dtos.PointsCredentials
import de.belnoza.data.dtos.LorlaRaParameterType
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
 * regionService supplies the user's enabled regions; the store holds config, account and
 * statement.
 */
class PointsServiceImpl(
        private val syncedDataStore: SyncedDataStore,
        private val regionService: RegionService
) : PointsService {

    override fun getPointsStateFeed(card: LoyaltyCardPlus): Flowable<PointsState> {
        DiagnosticLog.debug("$LOG_TAG: getPointsStateFeed")

        val wrappedProvider = card.provider

        return when (wrappedProvider) {

            is WrappedProvider.PredefinedProvider -> {
                // combineLatest emits only once all four feeds have emitted, then again whenever
                // any of them changes, always with the latest value of each.
                Flowable.combineLatest(
                        getPointsConfigFeed(wrappedProvider),
                        getPointsAccountFeed(card),
                        getPointsAccountStatementFeed(card),
                        regionService.getRegionStateFeed(),
                        combinePointsState()
                )
            }
            is WrappedProvider.CustomProvider ->
                Flowable.just(PointsState.NotAvailable)
        }

    }

    /**
     * Checks run in order: config present, region match, known parameter types, then account
     * state; the first failing check gives NotAvailable.
     */
    private fun combinePointsState(): Function4<SyncedData<PointsConfig>, SyncedData<PointsAccount>, SyncedData<PointsAccountStatement>, RegionState, PointsState> {

        return Function4<SyncedData<PointsConfig>, SyncedData<PointsAccount>, SyncedData<PointsAccountStatement>, RegionState, PointsState>
        { syncedConfig, syncedAccount, syncedStatement, regionState ->
            val userEnabledRegions = regionState.enabledRegions
            val eliminatedPointsConfig = eliminateNull(syncedConfig)
            // Without a usable config, account and statement are never looked at.
            if (eliminatedPointsConfig == null || !supportsRegions(eliminatedPointsConfig.data, userEnabledRegions)) {
                PointsState.NotAvailable
            } else if (hasUnknownCredential(eliminatedPointsConfig.data)) {
                PointsState.NotAvailable
            } else {
                // The statement is read raw and only matters when the account state is OK.
                val eliminatedStatement = syncedStatement.data
                val eliminatedAccount = eliminateNull(syncedAccount)
                // Null when there is no account or its data is missing, as after logoutPoints;
                // this leads to a plain login.
                val accountState = eliminatedAccount?.data?.state
                when (accountState) {

                    is PointsAccountState.Unknown -> PointsState.NotAvailable

                    null -> PointsState.ShowLogin(eliminatedPointsConfig, LoginMode.Normal)

                    PointsAccountState.INVALID_CREDENTIALS ->
                        PointsState.ShowLogin(eliminatedPointsConfig, LoginMode.ErrorInvalidCredentials)

                    PointsAccountState.LOCKOUT ->
                        PointsState.ShowLogin(eliminatedPointsConfig, LoginMode.ErrorLockout)

                    PointsAccountState.CARD_NOT_ACTIVATED ->
                        PointsState.ShowLogin(eliminatedPointsConfig, LoginMode.ErrorCardNotActivated)

                    // REQUESTED_BY_CLIENT is the state registerPoints writes, so right after
                    // registering the feed shows normal loading.
                    PointsAccountState.REQUESTED_BY_CLIENT ->
                        PointsState.ShowLoading(eliminatedPointsConfig, LoadingMode.Normal, eliminatedAccount)

                    PointsAccountState.WORK_IN_PROGRESS ->
                        PointsState.ShowLoading(eliminatedPointsConfig, LoadingMode.Normal, eliminatedAccount)

                    PointsAccountState.FAILED_WILL_RETRY ->
                        PointsState.ShowLoading(eliminatedPointsConfig, LoadingMode.FailedWillRetry, eliminatedAccount)

                    // An OK account still shows loading until its statement has arrived.
                    PointsAccountState.OK -> {
                        if (eliminatedStatement == null) {
                            PointsState.ShowLoading(eliminatedPointsConfig, LoadingMode.Normal, eliminatedAccount)
                        } else {
                            PointsState.ShowPoints(eliminatedPointsConfig, eliminatedAccount, eliminatedStatement)
                        }
                    }
                }.let {
                    // Applied after the mapping: when the config has should_show_login false,
                    // every ShowLogin, error modes included, becomes NotAvailable.
                    if (it is PointsState.ShowLogin && !eliminatedPointsConfig.data.should_show_login) {
                        PointsState.NotAvailable
                    } else it
                }
            }
        }
    }

    private fun getPointsConfigFeed(provider: WrappedProvider.PredefinedProvider): Flowable<SyncedData<PointsConfig>> {
        // Path: the provider's identity collection, then containedCollection with configs and
        // points, then the resource default.
        val pointsConfigPath = provider.identity()
                .asCollection()
                .containedCollection("configs", "points")
                .containedResource("default")
        return syncedDataStore.get(pointsConfigPath, DtoMapper.pointsConfig)
    }

    private fun getPointsAccountStatementFeed(loyaltyCard: LoyaltyCardPlus): Flowable<SyncedData<PointsAccountStatement>> {
        // The statement sits in a points-account collection under the card, beside the
        // points-account resource that getPointsAccountPath returns.
        val pointsAccountStatementPath =
                loyaltyCard.loyaltyCard.path.asCollection()
                        .containedCollection("points-account")
                        .containedResource("statement")
        return syncedDataStore
                .get(pointsAccountStatementPath, DtoMapper.pointsAccountStatement)
                .b { next -> DiagnosticLog.verbose("$LOG_TAG: getPointsAccountStatementFeed() -> next: ${next.data?.balances?.size} balances") }
    }

    private fun getPointsAccountFeed(loyaltyCard: LoyaltyCardPlus): Flowable<SyncedData<PointsAccount>> {
        return syncedDataStore.get(getPointsAccountPath(loyaltyCard), DtoMapper.pointsAccount)
                .b { DiagnosticLog.verbose("$LOG_TAG: getPointsAccountFeed() -> next") }
    }

    override fun logoutPoints(card: LoyaltyCardPlus) {
        // Once the account feed sees the deletion, its state is null, which gives a plain login,
        // or NotAvailable when login is disallowed.
        syncedDataStore.delete(getPointsAccountPath(card))
        DiagnosticLog.note("$LOG_TAG: Points logged out")
    }

    override fun registerPoints(card: LoyaltyCardPlus, configResourcePath: ResourcePath, credentials: PointsCredentials) {
        val path = getPointsAccountPath(card)
        // The new account links to its config by raw path and starts as REQUESTED_BY_CLIENT until
        // its state is changed in the store.
        val account = PointsAccount(
                credentials,
                SyncObjectReference(configResourcePath.toRawPath()),
                PointsAccountState.REQUESTED_BY_CLIENT
        )
        syncedDataStore.put(withData(path, account), DtoMapper.pointsAccount)
        DiagnosticLog.note("$LOG_TAG: Points registered")
    }

    private fun getPointsAccountPath(loyaltyCard: LoyaltyCardPlus): ResourcePath {
        return loyaltyCard.loyaltyCard.path
                .asCollection()
                .containedResource("points-account")
    }

    private fun supportsRegions(config: PointsConfig, userEnabledRegions: Set<Region>): Boolean {
        // Example: supported A and B with enabled B and C share only B, so true; with enabled A
        // and B both shared, a required REGION parameter makes it false, since exactly one match
        // is needed.
        val intersectingRegions = config.supported_regions.intersect(userEnabledRegions)
        val isRegionRequired = config.required_params.any { param -> param.type is LorlaRaParameterType.REGION }
        return when {
            intersectingRegions.isEmpty() -> false
            isRegionRequired -> intersectingRegions.size == 1
            else -> true
        }
    }

    companion object {
        /**
         * Prefix for every log line this class writes.
         */
        private const val LOG_TAG = "PointsService"
    }
}
