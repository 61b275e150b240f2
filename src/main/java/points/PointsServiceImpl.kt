/*
 * Saves, deletes and observes a points account kept in SyncedDataStore under a loyalty card's
 * path. register and logout write and delete the same "points-account" resource that getState
 * loads. getState combines four feeds: the provider's points config, the account, its statement
 * and the region state. It maps each combination to one PointsState, checking availability before
 * it looks at the account's state.
 */
package points

import app.model.PointsAccount
import app.model.PointsAccountState
import app.model.PointsAccountStatement
import app.model.PointsConfig
import app.model.PointsCredentials
import app.model.LorlaRaParameterType
import app.model.SyncObjectReference
import app.region.RegionRepository
import app.region.RegionState
import app.sync.resources.ResourceTypes
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function4
import injection.FcmServiceInjector
import logging.Logger
import app.loyalty.LoyaltyCardPlus
import sync.SyncedData
import syncutil.takeIfPresent
import syncutil.toSyncedData

class PointsServiceImpl(
  private val syncedDataStore: SyncedDataStore,
  private val regionService: RegionRepository
) : PointsService {

  override fun logout(loyaltyCardPlus: LoyaltyCardPlus) {
    // This path is shared with register and getState: the card path turned into its collection
    // path, plus "points-account".
    val planCollectionPath =
      loyaltyCardPlus.loyaltyCard.path.toCollectionPath().resource("points-account")
    syncedDataStore.delete(planCollectionPath)
    Logger.info("PointsService: Points logged out")
  }

  override fun register(
    loyaltyCardPlus: LoyaltyCardPlus,
    configResourcePath: ResourcePath,
    requiredParams: PointsCredentials
  ) {
    val planCollectionPath =
      loyaltyCardPlus.loyaltyCard.path.toCollectionPath().resource("points-account")
    // The account stores the credentials and refers to the config only by its id, taken from
    // configResourcePath.
    val pointsAccount = PointsAccount(
      credentials = requiredParams,
      pointsConfigReference = SyncObjectReference(configResourcePath.id)
    )

    val syncedPointsAccount = planCollectionPath.toSyncedData(pointsAccount)
    syncedDataStore.save(syncedPointsAccount, ResourceTypes.POINTS_ACCOUNT)
    Logger.info("PointsService: Points registered")
  }

  override fun getState(loyaltyCardPlus: LoyaltyCardPlus): Flowable<PointsState> {
    val loyaltyCard = loyaltyCardPlus.loyaltyCard
    Logger.verbose("PointsService: getPointsStateFeed for ${loyaltyCard.path}")
    return when (val provider = loyaltyCardPlus.provider) {
      is ResourceProvider.PredefinedProvider -> {
        // The config sits under the provider's own path, in configs/points/default.
        val pointsConfigResourcePath = provider.provider.path.toCollectionPath()
          .appendSegments("configs", "points")
          .resource("default")

        // combineLatest emits nothing until all four sources have emitted at least once; after
        // that it recomputes the state whenever any of them emits.
        Flowable.combineLatest<
          SyncedData<PointsConfig?>,
          SyncedData<PointsAccount?>,
          SyncedData<PointsAccountStatement?>,
          RegionState,
          PointsState
          >(
            syncedDataStore.load(pointsConfigResourcePath, ResourceTypes.POINTS_CONFIG),
            syncedDataStore
              .load(
                loyaltyCard.path.toCollectionPath().resource("points-account"),
                ResourceTypes.POINTS_ACCOUNT
              )
              .doOnNext(AccountFeedLogger),
            syncedDataStore.load(
              loyaltyCard.path.toCollectionPath().appendSegments("points-account")
                .resource("statement"),
              ResourceTypes.POINTS_ACCOUNT_STATEMENT
            )
              .doOnNext(StatementFeedLogger),
            regionService.observeState(),
            object :
              Function4<SyncedData<PointsConfig?>, SyncedData<PointsAccount?>, SyncedData<PointsAccountStatement?>, RegionState, PointsState> {
              // Arguments are bound by position: statement receives the account feed and
              // statementResource receives the statement feed.
              override fun apply(
                pointsConfig: SyncedData<PointsConfig?>,
                statement: SyncedData<PointsAccount?>,
                statementResource: SyncedData<PointsAccountStatement?>,
                regionState: RegionState
              ): PointsState {

                // Without a present config no later check can run, so the state is Unavailable
                // whatever the account holds.
                val config = pointsConfig.takeIfPresent() ?: run {
                  return PointsState.Unavailable
                }

                // Keeps only the supported regions that are also enabled. For example, supported
                // {A, B} and enabled {B, C} give {B}; a null supported list gives an empty set.
                val supportedRegions =
                  config.data.supportedRegions.orEmpty().intersect(regionState.enabledRegions)
                if (supportedRegions.isEmpty()) {
                  return PointsState.Unavailable
                }

                // a region login parameter needs exactly one supported region
                val notSupported = config.data.requiredParams.orEmpty().any {
                  it.type is LorlaRaParameterType.Region2 && supportedRegions.size > 1
                }
                if (notSupported) {
                  return PointsState.Unavailable
                }

                // This runs after the region checks. When FcmServiceInjector.isDisabled returns
                // true for this config, the state is Unavailable.
                val isKill = FcmServiceInjector.isDisabled(config.data)
                if (isKill) {
                  return PointsState.Unavailable
                }

                // The statement data is used without a presence check and may be null.
                val pointsAccountStatement = statementResource.data

                val pointsAccount = statement.takeIfPresent()

                // Maps the account's state. A missing account and a null state both reach the null
                // branch.
                val returnState = when (pointsAccount?.data?.state) {
                  PointsAccountState.RequestedByClient.instance,
                  PointsAccountState.WorkInProgress.instance ->
                    PointsState.Loading(config, LoadingStatus.REQUESTED_BY_CLIENT, pointsAccount)
                  // Ok alone is not enough: the state stays Loading until a statement arrives,
                  // then becomes ShowPoints.
                  PointsAccountState.Ok.instance ->
                    if (pointsAccountStatement == null) {
                      PointsState.Loading(config, LoadingStatus.REQUESTED_BY_CLIENT, pointsAccount)
                    } else {
                      PointsState.ShowPoints(config, pointsAccount, pointsAccountStatement)
                    }
                  PointsAccountState.InvalidCredentials.instance ->
                    PointsState.LoginRequired(
                      config,
                      LoginError.INVALID_CREDENTIALS
                    )
                  PointsAccountState.Lockout.instance ->
                    PointsState.LoginRequired(config, LoginError.LOCKOUT)
                  PointsAccountState.CardNotActivated.instance ->
                    PointsState.LoginRequired(config, LoginError.CARD_NOT_ACTIVATED)
                  PointsAccountState.FailedWillRetry.instance ->
                    PointsState.Loading(config, LoadingStatus.FAILED_WILL_RETRY, pointsAccount)
                  // With no account state, login is asked for with no error; any state not listed
                  // here falls to else and gives Unavailable.
                  null -> PointsState.LoginRequired(config, LoginError.NONE)
                  else -> PointsState.Unavailable
                }

                //Only show Login view of program configuration allows it
                if (returnState is PointsState.LoginRequired && !config.data.shouldShowLogin) {
                  return PointsState.Unavailable
                }
                return returnState

              }
            }
          )
      }
      is ResourceProvider.CustomProvider -> {
        // A custom provider emits Unavailable once and completes, so it never reacts to changes in
        // the store.
        Flowable.just(PointsState.Unavailable)
      }
    }
  }


}
