package app.hints

import app.analytics.events.HintActionClickedEvent
import app.analytics.events.HintDismissedEvent
import app.factories.EventSink
import app.lifecycle.CombineHelper
import app.lifecycle.NamedStream
import app.loyalty.LoyaltyCardService
import app.pass.PassRepository
import app.permission.LocationPermissionState
import app.permission.PermissionProvider
import app.rater.RatingStore
import app.schema.SyncSchemas
import app.services.FeatureAvailabilityService
import app.sync5.SyncedDataStoreApi
import app.conditions.Condition
import app.config5.AppLock
import app.model.NfcState
import app.nfc.NfcStateService
import app.settings4.SettingsService
import app.feeds.TimedFeed
import account.AccountService
import accountrecovery.AccountRecoveryCredentialsState
import de.belnoza.syncclient.path.CollectionPath
import giftcard.GiftCardService
import app.model.AccountRecoveryMethod
import app.model.PushPermissionState
import app.model.SystemLockState
import model.Timestamp
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Builds the ordered hint list each screen shows, and records dismiss and accept interactions back
 * to the synced store.
 */
class HintService(
    val featureAvailabilityService: FeatureAvailabilityService,
    private val syncStore: SyncedDataStoreApi,
    syncHintSourceService: HintSource,
    private val accountService: AccountService,
    offerHintSourceService: OfferListProvider,
    private val appLaunchCounter: RatingStore,
    val networkManager: Condition,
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
     * Lazy, so the account is first read when hints are built. An account must exist by then, or
     * the non-null assertion throws.
     */
    private val userRoot by lazy {
        CollectionPath("users", accountService.getAccount()!!.userId.value)
    }

    /**
     * This order only sets how the source lists are concatenated. The final order comes from
     * sorting in HintTargetingFilter.
     */
    private val hintSources = listOf(syncHintSourceService.feed(), loyaltyCardHintSourceService.feed(), offerHintSourceService.feed())

    /**
     * Pairs every hint from all sources with its own interaction record, so a change to any one
     * record re-emits the whole list.
     */
    private val feed = x40.f_2.c(hintSources, HintListsMerger)
        .C { hintsList: List<HintContent> ->
            val interactionFeeds = hintsList.map { hint ->
                val hintPath = userRoot.append("hints", hint.hintId).resource("interactions")
                // Path is users/<userId>/hints/<hintId>/interactions. The path travels with the
                // interaction, so saves in register and unregister write back to the same
                // resource.
                h50.h0_2(syncStore.load(hintPath, SyncSchemas.hintInteraction), WrappedHintMapper(hint, hintPath))
            }
            CombineHelper.combineLatest(interactionFeeds)
        }

    /**
     * Re-runs targeting whenever either the merged hint list or any of the targeting inputs below
     * emits.
     */
    private val hintsFeed = x40.f_2.r(
        NamedStream<List<HintPlus>>("HintService::hintsFeed").a(
            x40.f_2.e(
                feed,
                x40.f_2.c(
                    listOf(
                        h50.x_2(TimedFeed(1, this)),
                        h50.x_2(DismissedFeed(this)),
                        h50.x_2(ActionFeed(this)),
                        nfcStateService.feed(),
                        accountService.accountRecoveryCredentialsStateFeed(),
                        h50.h0_2(passService.getSessionPassesFeed(), ListSizeMapper),
                        loyaltyCardService.getCardCountFeed(),
                        permissionService.pushPermissionStateFeed(),
                        settingsService.dateFirstLaunchedFeed(),
                        h50.h0_2(loyaltyCardService.prideRelListFeed(), LoyaltyPointsSum),
                        permissionService.permissionStateFeed(),
                        h50.h0_2(giftCardService.giftCardsFeed(), ListCountMapper)
                    ),
                    b50.n_2<Array<Any>, TargetingInfo> { feedList ->
                        if (feedList.size != 12) {
                            throw ArrayIndexOutOfBoundsException("HintService: the number of feeds should be exactly" + feedList.size)
                        }

                        // Indices follow the order of the feed list above. Adding or moving a feed
                        // means updating the size check and every cast together; otherwise a cast
                        // throws ClassCastException.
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
                        val locationPermissionState = feedList[10] as LocationPermissionState
                        val numberOfGiftCards = feedList[11] as Int
                        TargetingInfo(
                            timeFeed,
                            numberOfPrideRel,
                            numberOfPasses,
                            totalOffersUsage,
                            numberOfGiftCards,
                            appLaunchCounter.getCount(),
                            when {
                                actionFeed -> SystemLockState.ENABLED
                                else -> SystemLockState.DISABLED
                            },
                            dismissedFeed,
                            when (nfcState) {
                                is NfcState.DISABLED -> app.model.NfcState.DISABLED
                                else -> app.model.NfcState.ENABLED
                            },
                            listOfNotNull(
                                AccountRecoveryMethod.EMAIL.takeIf { accountRecoveryState.email != null },
                                AccountRecoveryMethod.GOOGLE.takeIf { accountRecoveryState.google != null },
                                AccountRecoveryMethod.FACEBOOK.takeIf { accountRecoveryState.facebook != null },
                                AccountRecoveryMethod.KLARNA.takeIf { accountRecoveryState.klarna != null }
                            ),
                            when {
                                !pushAuthorizationState -> PushPermissionState.DeniedPushPermissionState
                                else -> PushPermissionState.AuthorizedPushPermissionState
                            },
                            locationPermissionState,
                            firstSessionDate
                        )
                    }
                ),
                HintTargetingFilter
            )
        )
    )
        .w()
        .F(10L, TimeUnit.SECONDS, u50.a_2.b)

    /**
     * Narrows the shared feed to one route. Filters run in this order: place, then the
     * recent-interaction cutoff using delayMillis, then HiddenHintFilter.
     */
    override fun scheduleAfter(
        targetedHintPlace: HintRoute,
        delayMillis: Long
    ): x40.f_2<List<HintPlus>> {
        return h50.h0_2(
            h50.h0_2(
                h50.h0_2(hintsFeed, HintPlaceFilter(targetedHintPlace)),
                HintExpiryFilter(this, delayMillis)
            ),
            HiddenHintFilter
        )
    }

    /**
     * Records a dismissal. The time and launch count stamped here are what HintExpiryFilter reads
     * on the next emission.
     */
    override fun register(hintPlus: HintPlus) {
        val oldData = hintPlus.interaction.data
        val newInteractionData = hintPlus.interaction.withData(
            oldData.copy(
                interactionsCount = oldData.interactionsCount + 1,
                lastDismissedTimestamp = Timestamp(Instant.now().toEpochMilli()),
                lastDismissedSessionCount = appLaunchCounter.getCount()))

        // Dispatched before saving, so the event is sent even if the save then throws.
        analytics.get().dispatch(HintDismissedEvent(hintPlus.hint.toNotification()))
        syncStore.save(newInteractionData, SyncSchemas.hintInteraction)
    }

    /**
     * Records an accepted action. interactionsCount is shared with dismissals, so it counts both
     * kinds.
     */
    override fun unregister(hintPlus: HintPlus) {
        val oldData = hintPlus.interaction.data
        val newInteractionData = hintPlus.interaction.withData(
            oldData.copy(
                interactionsCount = oldData.interactionsCount + 1,
                lastAcceptedTimestamp = Timestamp(Instant.now().toEpochMilli()),
                lastAcceptedSessionCount = appLaunchCounter.getCount()))

        analytics.get().dispatch(HintActionClickedEvent(hintPlus.hint.toNotification()))
        syncStore.save(newInteractionData, SyncSchemas.hintInteraction)
    }
}
