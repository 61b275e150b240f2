/*
 * Produces the live, ranked list of hints for the signed-in user and records what the user does
 * with them. The three hint sources are merged and each hint is paired with its stored interaction
 * record from the synced store. That result is combined with twelve device and account signals,
 * which are folded into a TargetingInfo. HintTargetingFilter then filters and sorts the hints
 * against it. The result is shared through replay(1)/refCount, scheduleAfter narrows it per place,
 * and register/unregister write dismiss or accept interactions back to the store.
 */
package app.hints

import app.analytics.events.HintActionClickedEvent
import app.analytics.events.HintDismissedEvent
import app.factories.EventSink
import app.lifecycle.NamedStream
import app.loyalty.LoyaltyCardService
import app.pass.PassRepository
import app.permission.PermissionState
import app.permission.PermissionProvider
import app.rater.RatingStore
import app.schema.SyncSchemas
import app.sync6.SyncedData
import di.factory.FeatureAvailabilityService
import app.sync5.SyncedDataStoreApi
import app.network.NetworkManager
import app.config5.AppLock
import app.model.NfcState
import app.nfc.NfcStateService
import app.settings4.SettingsService
import account.AccountService
import accountrecovery.AccountRecoveryCredentialsState
import de.belnoza.syncclient.path.CollectionPath
import app.factory.GiftCardService
import app.model.AccountRecoveryMethod
import app.model.PushPermissionState
import app.model.SystemLockState
import app.model.Timestamp
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Instant
import java.util.concurrent.TimeUnit

class HintService(
    val featureAvailabilityService: FeatureAvailabilityService,
    private val syncStore: SyncedDataStoreApi,
    syncHintSourceService: HintSource,
    private val accountService: AccountService,
    offerHintSourceService: OfferListProvider,
    private val appLaunchCounter: RatingStore,
    val networkManager: NetworkManager,
    private val permissionService: PermissionProvider,
    val lockService: AppLock,
    private val nfcStateService: NfcStateService,
    private val analytics: dagger.Lazy<EventSink>,
    loyaltyCardHintSourceService: LoyaltyHintProvider,
    private val loyaltyCardService: LoyaltyCardService,
    private val settingsService: SettingsService,
    private val passService: PassRepository,
    private val giftCardService: GiftCardService
) : HintScheduler {

    /**
     * Lazy, so the session id is read only when the first hint list arrives. If sessionStore is
     * still null at that moment, the !! throws.
     */
    private val userRoot by lazy {
        CollectionPath("users", accountService.sessionStore!!.id.value)
    }

    /**
     * The list order (sync, loyalty card, offer) becomes the order of hints in the merged list
     * before sorting.
     */
    private val hintSources = listOf(syncHintSourceService.feed(), loyaltyCardHintSourceService.feed(), offerHintSourceService.feed())

    /**
     * combineLatest emits only after every source has emitted at least once, then again whenever
     * any source emits.
     */
    private val feed = Flowable.combineLatest(hintSources, HintListsMerger)
        .switchMap { hintsList: List<HintContent> ->
            val interactionFeeds = hintsList.map { hint ->
                val hintPath = userRoot.appendSegments("hints", hint.hintId).resource("interactions")
                // Each hint's interaction record lives at users/<session
                // id>/hints/<hintId>/interactions. switchMap drops the previous per-hint
                // subscriptions whenever the merged hint list changes.
                syncStore.load(hintPath, SyncSchemas.hintInteraction).map(WrappedHintMapper(hint, hintPath))
            }
            // An empty hint list still emits (an empty list), where combineLatest of no feeds would
            // only complete.
            if (interactionFeeds.isEmpty()) Flowable.just(emptyList())
            else Flowable.combineLatest(interactionFeeds) { plusList -> plusList.map { it as HintPlus } }
        }

    /**
     * Combines hints-with-interactions with the targeting signals, so a change on either side
     * reruns HintTargetingFilter.
     */
    private val hintsFeed = Flowable.fromPublisher(
        NamedStream<List<HintPlus>>("HintService::hintsFeed").logged(
            Flowable.combineLatest(
                feed,
                Flowable.combineLatest(
                    listOf(
                        Flowable.fromCallable { featureAvailabilityService.isGiftCardStoreAvailable },
                        Flowable.fromCallable { networkManager.isConnected() },
                        Flowable.fromCallable { lockService.isLockEnabled },
                        nfcStateService.feed(),
                        accountService.observeAccountCredentialState(),
                        hu.akarnokd.rxjava3.bridge.RxJavaBridge.toV3Flowable(passService.observeSyncedPasses()).map(ListSizeMapper),
                        loyaltyCardService.observeCards().map(ListCountMapper),
                        permissionService.observeNotificationPermission(),
                        settingsService.selveVioEnabled,
                        loyaltyCardService.observeCards().map(LoyaltyPointsSum),
                        permissionService.observeLocationPermission(),
                        giftCardService.all.map(ListCountMapper)
                    ),
                    io.reactivex.rxjava3.functions.Function<Array<Any>, TargetingInfo> { feedList ->
                        if (feedList.size != 12) {
                            // The combiner reads fixed indexes 0 to 11, so it refuses any other
                            // count rather than misreading positions. Adding a signal means
                            // changing this count and the index mapping below together.
                            throw ArrayIndexOutOfBoundsException("HintService: the number of feeds should be exactly" + feedList.size)
                        }

                        // Positions follow the order of the source list above. Index 0 is gift
                        // card availability, 1 network state, 2 lock state and 8 the selveVio
                        // setting. The fromCallable sources run once per subscription, and
                        // combineLatest keeps their single value, so these three are not refreshed
                        // while subscribed.
                        val timeFeed = feedList[0] as Boolean
                        val dismissedFeed = feedList[1] as Boolean
                        val actionFeed = feedList[2] as Boolean
                        val nfcState = feedList[3] as NfcState
                        val accountRecoveryState = feedList[4] as AccountRecoveryCredentialsState
                        val numberOfPasses = feedList[5] as Int
                        val numberOfPrideRel = feedList[6] as Int
                        val pushAuthorizationState = feedList[7] as Boolean
                        val firstSessionDate = feedList[8] as Boolean
                        val totalOffersUsage = feedList[9] as Int
                        val locationPermissionState = feedList[10] as PermissionState
                        val numberOfGiftCards = feedList[11] as Int
                        // currentSessionNumber is read from appLaunchCounter each time the
                        // combiner runs, not observed, so it changes only alongside some other
                        // signal.
                        TargetingInfo(
                            isGiftCardAvailable = timeFeed,
                            numberOfPrideRel = numberOfPrideRel,
                            numberOfPasses = numberOfPasses,
                            loyaltyCardUsagesCount = totalOffersUsage,
                            numberOfGiftCards = numberOfGiftCards,
                            currentSessionNumber = appLaunchCounter.count,
                            systemLockState = when {
                                // The lock flag maps true to EnabledState and false to
                                // DisabledState.
                                actionFeed -> SystemLockState.EnabledState
                                else -> SystemLockState.DisabledState
                            },
                            isNetworkAvailable = dismissedFeed,
                            nfcState = nfcState,
                            accountRecoveryMethods = listOfNotNull(
                                AccountRecoveryMethod.EmailRecovery.instance.takeIf { accountRecoveryState.email != null },
                                AccountRecoveryMethod.GoogleRecovery.instance.takeIf { accountRecoveryState.google != null },
                                AccountRecoveryMethod.FacebookRecovery.instance.takeIf { accountRecoveryState.facebook != null },
                                AccountRecoveryMethod.KlarnaRecovery.instance.takeIf { accountRecoveryState.klarna != null }
                            ),
                            notificationChannelState = when {
                                // A false notification permission maps to Denied and true to
                                // Authorized.
                                !pushAuthorizationState -> PushPermissionState.DeniedPushPermissionState
                                else -> PushPermissionState.AuthorizedPushPermissionState
                            },
                            locationPermissionState = locationPermissionState,
                            isSelveVioEnabled = firstSessionDate
                        )
                    }
                ),
                HintTargetingFilter
            )
        )
    )
        .replay(1)
        .refCount(10L, TimeUnit.SECONDS, Schedulers.computation())

    /**
     * Filters run in this order so that the recency check only considers hints for the requested
     * place. delayMillis is passed to HintExpiryFilter as its maxAgeMillis.
     */
    override fun scheduleAfter(
        targetedHintPlace: HintRoute,
        delayMillis: Long
    ): Flowable<List<HintPlus>> {
        // replay(1) hands late subscribers the latest list at once. refCount keeps the upstream
        // connected for 10 seconds after the last subscriber leaves, so a quick resubscribe reuses
        // it.
        return hintsFeed
            .map(HintPlaceFilter(targetedHintPlace))
            .map(HintExpiryFilter(this, delayMillis))
            .map(HiddenHintFilter)
    }

    /**
     * Records a dismissal: interactionsCount goes up by one and the dismissal time and launch
     * count are stamped, while the acceptance fields are left unchanged.
     */
    override fun register(hintPlus: HintPlus) {
        val oldData = hintPlus.interaction.data
        val newInteractionData = SyncedData(hintPlus.interaction.path,
            oldData.copy(
                interactionsCount = oldData.interactionsCount + 1,
                lastDismissedTimestamp = Timestamp(Instant.now().toEpochMilli()),
                lastDismissedSessionCount = appLaunchCounter.count))

        // The analytics event is dispatched before the save, so it is sent even if saving fails.
        analytics.get().dispatch(HintDismissedEvent(hintPlus.hint.toNotification()))
        syncStore.save(newInteractionData, SyncSchemas.hintInteraction)
    }

    /**
     * Records an acceptance, mirroring register but stamping the accepted fields and sending an
     * action-clicked event.
     */
    override fun unregister(hintPlus: HintPlus) {
        val oldData = hintPlus.interaction.data
        val newInteractionData = SyncedData(hintPlus.interaction.path,
            oldData.copy(
                interactionsCount = oldData.interactionsCount + 1,
                lastAcceptedTimestamp = Timestamp(Instant.now().toEpochMilli()),
                lastAcceptedSessionCount = appLaunchCounter.count))

        analytics.get().dispatch(HintActionClickedEvent(hintPlus.hint.toNotification()))
        syncStore.save(newInteractionData, SyncSchemas.hintInteraction)
    }
}
