/*
 * Builds the achievement settings screen as LiveData by combining five streams (next reward
 * program, current program balance, a claim-animation flag, achievements and the referral receipt)
 * into one SettingsAchievementUiState, rebuilt whole on each emission. Buttons in that state carry
 * listeners bound with bindUiIntent, so taps come back through handleIntent, which starts IO
 * coroutines to claim an achievement, await the referral receipt, or track a click and then emit
 * an OpenUrl effect. The state stream is computed on the io scheduler and delivered on the main
 * thread, where each state is logged. Identical consecutive states are dropped, and an error ends
 * the stream through UiStateErrorHandler. The analyticsTracked flag persists across rebuilds so
 * that the screen-displayed event is sent once.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import account.AccountService
import analytics.events.SettingsAchievementActionClickedEvent
import analytics.events.SettingsAchievementScreenDisplayedEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.views.LoadingButton.State
import app.achievement.AchievementSource
import app.achievement.WrappedAchievement
import app.achievement.settings.ClearFatalReferralErrorHandler
import app.achievement.settings.CollectAchievementErrorHandler
import app.achievement.settings.EmptyUnitAction
import app.achievement.settings.EmptyUnitActionAlt
import app.base.IntentViewModel
import app.base.bindUiIntent
import app.extensions.parseStoredTime
import app.factories.RewardProgramService
import app.asset.LocalizedText
import app.asset.localizedText as syncLocalizedString
import app.asset.plainText
import app.asset.resourceText
import app.achievement.claimStateType
import app.achievement.action
import app.achievement.points
import app.achievement.subtitle
import app.achievement.title
import app.achievement.weight
import logging.Logger
import app.model.AchievementClaimStateType
import app.model.ReferralReceipt
import app.model.ReferralReceiptStateCode
import app.model.RewardProgram
import app.model.RewardProgramBalance
import app.referral.ReferralStore
import app.ui.drawable.ColorSpec
import app.tracking.EventSink
import common.monad.Option
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.belnoza.R
import app.hint.HintState
import app.hint.HintStyle
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function5
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Provider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

/**
 * Created through Factory with the screen's referral token; the other dependencies are injected.
 * With a null token, no referral hint is ever built.
 */
class SettingsAchievementViewModel @AssistedInject constructor(
    private val analytics: Provider<EventSink>,
    private val rewardProgramService: RewardProgramService,
    private val referralService: ReferralStore,
    private val achievementService: AchievementSource,
    private val accountService: AccountService,
    @Assisted private val referralToken: String?
) : IntentViewModel<AchievementEffect, SettingsAchievementUiState, AchievementIntent>() {

    /**
     * Dagger assisted factory; callers get the view model from create, passing only the referral
     * token.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted referralToken: String?
        ): SettingsAchievementViewModel
    }

    /**
     * Read and set only inside the combiner, so the screen-displayed event goes out at most once
     * per view model instance.
     */
    private var analyticsTracked: Boolean = false

    init {
        // Starts when the view model is constructed, before any intent arrives. Because the
        // handler is registered under CoroutineExceptionHandler.Key, a failure of observeReferral
        // is logged rather than reaching the default handler.
        viewModelScope.launch(Dispatchers.IO + ReferralErrorHandler(CoroutineExceptionHandler.Key)) {
            referralService.observeReferral().await()
        }
    }

    /**
     * Each branch launches its own coroutine in viewModelScope, so this returns at once and the
     * work is cancelled when the view model is cleared.
     */
    override fun handleIntent(intent: AchievementIntent) {
        when (intent) {
            is AchievementIntent.ClaimTicketIntent -> {
                // Sent by the FULFILLED button. The screen changes only when observeAchievements
                // emits a new state for the item; a CLAIM_REQUESTED item renders a loading button
                // with no claim intent bound.
                viewModelScope.launch(
                    Dispatchers.IO + CollectAchievementErrorHandler(
                        CoroutineExceptionHandler.Key
                    )
                ) {
                    achievementService.submitAchievement(intent.wrappedAchievement)
                }
            }
            // Awaits observeReceipt on IO; any failure goes to ClearFatalReferralErrorHandler
            // instead of being caught in place.
            AchievementIntent.Dismiss -> {
                viewModelScope.launch(
                    Dispatchers.IO + ClearFatalReferralErrorHandler(
                        CoroutineExceptionHandler.Key
                    )
                ) {
                    referralService.observeReceipt().await()
                }
            }
            is AchievementIntent.UrlIntent -> {
                // Reads the current reward program once, dispatches the click event with it when
                // available, and only then emits the effect. The URL opens after tracking.
                viewModelScope.launch(Dispatchers.IO) {
                    // firstOrError takes one snapshot of the current program; an empty source
                    // fails with NoSuchElementException, which the generic catch below turns into
                    // null.
                    val reward = try {
                        rewardProgramService
                            .observeRewardProgram()
                            .firstOrError()
                            .await()
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling viewModelScope still stops the coroutine;
                        // the broad Exception catch below would otherwise swallow it.
                        throw e
                    } catch (e: Exception) {
                        Logger.e(e, "SettingsAchievementViewModel: reward program unavailable for click event")
                        // A null reward only skips the click event; the URL is still opened below.
                        null
                    }

                    reward?.let {
                        analytics
                            .get()
                            .dispatch(
                                SettingsAchievementActionClickedEvent(
                                    intent.wrappedAchievement,
                                    it
                                )
                            )
                    }

                    // Runs even when the lookup failed; if the action's uri was null, url is the
                    // empty string set where the listener is built.
                    sendAction(AchievementEffect.OpenUrl(intent.url))
                }
            }
        }
    }

    /**
     * combineLatest emits only after all five sources have emitted once, then again whenever any
     * of them emits. The third source is the animation flag: claimedCredits is deduplicated, and
     * buffer(2, 1) forms overlapping pairs, e.g. 3, 5, 6 gives [3, 5] then [5, 6].
     * ClaimCooldownMapper turns each rise into true followed by false 4 seconds later.
     * startWithItem(false) lets the combination start before two distinct balances exist, and
     * distinctUntilChanged drops repeated false values.
     */
    override val uiStates: LiveData<SettingsAchievementUiState> = (
            Flowable
                .combineLatest(
                    rewardProgramService.observeNextRewardProgram(),
                    rewardProgramService.observeRewardProgram(),
                    rewardProgramService.observeRewardProgram()
                        .map(BalanceMapper)
                        .distinctUntilChanged()
                        .buffer(2, 1)
                        .flatMap(ClaimCooldownMapper)
                        .startWithItem(false)
                        .distinctUntilChanged(),
                    achievementService.observeAchievements(),
                    referralService.receipt,
                    Function5 { nextProgramOpt: Option<RewardProgram>,
                                balances: RewardProgramBalance,
                                cooldownActive: Boolean,
                                achievements: List<WrappedAchievement>,
                                receiptOpt: Option<ReferralReceipt> ->
                        val nextProgram = nextProgramOpt.value
                        // The event is sent on the first combination that has a next program.
                        // While the Option is empty, it waits for a later one.
                        if (nextProgram != null && !analyticsTracked) {
                            analytics.get()
                                .dispatch(SettingsAchievementScreenDisplayedEvent(nextProgram))
                            analyticsTracked = true
                        }
                        val receipt = receiptOpt.value
                        // Runs on every rebuild, so the same fatal achievement is logged again
                        // whenever any source emits. Rendering below depends only on state, not
                        // claimStateType.
                        achievements.forEach {
                            if (it.claimStateType is AchievementClaimStateType.FatalClaimRequestDeniedType) {
                                Logger.e(
                                    AchievementClaimException("Achievement claim resulted in REQUEST_DENIED"),
                                    "SettingsAchievementViewModel: Fatal claim state occurred. Problematic only for large number of occurrences. Failed for $it"
                                )
                            } else if (it.claimStateType is AchievementClaimStateType.FatalGenericType) {
                                Logger.e(
                                    AchievementClaimException("Achievement claim resulted in FATAL_GENERIC"),
                                    "SettingsAchievementViewModel: Fatal claim state occurred. Problematic only for large number of occurrences. Failed for $it"
                                )
                            }
                        }
                        // Title and description fall back to fixed resource strings when there is
                        // no next program. numOfTickets comes from the current program's balance.
                        // With validTo set, the duration shows whole days until expiry, truncated:
                        // 2 days 23 hours gives "2", and a past date gives a negative count.
                        // Without validTo, a different icon and fixed text are used.
                        SettingsAchievementUiState(
                            rewardProgram = SettingsAchievementUiState.RewardProgram(
                                image = SettingsAchievementUiState.RewardProgram.Image(
                                    remoteUrl = nextProgram?.image?.url,
                                    activeAnimation = cooldownActive
                                ),
                                title = nextProgram?.title?.syncLocalizedString()
                                    ?: resourceText(2131887310),
                                description = nextProgram?.description?.syncLocalizedString()
                                    ?: resourceText(2131887309),
                                numOfTickets = balances.claimedCredits,
                                duration = nextProgram?.validTo?.let { expirationTime ->
                                    SettingsAchievementUiState.RewardProgram.Duration(
                                        icon = R.drawable.ic_time_off,
                                        text = resourceText(2131887312, 
                                            ChronoUnit.DAYS.between(
                                                OffsetDateTime.now(),
                                                expirationTime.parseStoredTime()
                                            ).toString()
                                        )
                                    )
                                } ?: SettingsAchievementUiState.RewardProgram.Duration(
                                    icon = R.drawable.ic_time_on,
                                    text = resourceText(2131887311)
                                )
                            ),
                            hints = listOfNotNull(
                                referralToken?.let {
                                    // A hint exists only when a token was passed in. Issued,
                                    // IssuanceRequestedByClient, unknown codes and a missing code
                                    // give none, and listOfNotNull then leaves the list empty.
                                    // Each of the three fatal codes gives a warning hint with its
                                    // own text.
                                    when (receipt?.state?.code) {
                                        is ReferralReceiptStateCode.Issued -> {
                                            // Both Issued outcomes only log; comparing the receipt
                                            // token with the one passed in picks the message, and
                                            // the hint is null either way.
                                            if (referralToken == receipt?.token) {
                                                Logger.d("SettingsAchievementViewModel referral successful")
                                            } else {
                                                Logger.d("SettingsAchievementViewModel was already referred by other user with token ${receipt?.token}")
                                            }
                                            null
                                        }
                                        is ReferralReceiptStateCode.FatalAccountNotEligible -> {
                                            // Fatal codes share the warning style and icon and
                                            // differ only in body text.
                                            HintState(
                                                hintStyle = HintStyle.warningStyle,
                                                body = resourceText(2131887302),
                                                drawableId = R.drawable.ic_time_on
                                            )
                                        }
                                        is ReferralReceiptStateCode.FatalReferralCodeNotFound -> {
                                            HintState(
                                                hintStyle = HintStyle.warningStyle,
                                                body = resourceText(2131887303),
                                                drawableId = R.drawable.ic_time_on
                                            )
                                        }
                                        is ReferralReceiptStateCode.FatalGeneric -> {
                                            HintState(
                                                hintStyle = HintStyle.warningStyle,
                                                body = resourceText(2131887304),
                                                drawableId = R.drawable.ic_time_on
                                            )
                                        }
                                        is ReferralReceiptStateCode.IssuanceRequestedByClient -> null
                                        is ReferralReceiptStateCode.UnknownReferralReceiptStateCode -> null
                                        // Covers an empty receipt Option, a receipt without state,
                                        // and a state without code.
                                        null -> null
                                    }
                                }
                            ),
                            achievements = achievements.filter {
                                // The when expressions below are exhaustive over five states, so
                                // only NOT_FULFILLED, FULFILLED and CLAIM_REQUESTED pass. They are
                                // ordered by ascending weight, and sortedBy is stable, so equal
                                // weights keep their source order.
                                it.state != WrappedAchievement.State.CLAIMED && it.state != WrappedAchievement.State.UNKNOWN
                            }.sortedBy { it.weight }.map {
                                // A missing title becomes empty plain text, while a missing
                                // subtitle stays null.
                                SettingsAchievementUiState.Achievement(
                                    title = it.title?.syncLocalizedString() ?: "".plainText(),
                                    description = it.subtitle?.syncLocalizedString(),
                                    backgroundColor = when (it.state) {
                                        // Background colors are resource ids chosen by state;
                                        // FULFILLED and CLAIM_REQUESTED share one.
                                        WrappedAchievement.State.NOT_FULFILLED -> 2131099926
                                        WrappedAchievement.State.FULFILLED,
                                        WrappedAchievement.State.CLAIM_REQUESTED -> 2131099907
                                        WrappedAchievement.State.CLAIMED -> 2131099960
                                        WrappedAchievement.State.UNKNOWN -> null
                                    },
                                    titleColor = when (it.state) {
                                        // Only CLAIMED sets a title color; every other state
                                        // leaves it null.
                                        WrappedAchievement.State.NOT_FULFILLED,
                                        WrappedAchievement.State.FULFILLED,
                                        WrappedAchievement.State.CLAIM_REQUESTED -> null
                                        WrappedAchievement.State.CLAIMED -> 2131099930
                                        WrappedAchievement.State.UNKNOWN -> null
                                    },
                                    reward = it.points
                                        ?.let { badgeValue ->
                                            when (it.state) {
                                                // With null points there is no badge. NOT_FULFILLED
                                                // uses the stockeeAchievementReady ticket styling,
                                                // FULFILLED and CLAIM_REQUESTED the
                                                // stockeeAchievementInLimbo styling, and both show
                                                // the points value.
                                                WrappedAchievement.State.NOT_FULFILLED -> SettingsAchievementUiState.Achievement.Reward(
                                                    ticketIllustration = 2131231547,
                                                    ticketForegroundColor = 2131099960,
                                                    ticketBackgroundColor = R.color.stockeeAchievementReady,
                                                    numOfTickets = badgeValue
                                                )
                                                WrappedAchievement.State.FULFILLED,
                                                WrappedAchievement.State.CLAIM_REQUESTED -> SettingsAchievementUiState.Achievement.Reward(
                                                    ticketIllustration = 2131231546,
                                                    ticketForegroundColor = 2131099961,
                                                    ticketBackgroundColor = R.color.stockeeAchievementInLimbo,
                                                    numOfTickets = badgeValue
                                                )
                                                WrappedAchievement.State.CLAIMED,
                                                WrappedAchievement.State.UNKNOWN -> null
                                            }
                                        },
                                    button = when (it.state) {
                                        // NOT_FULFILLED opens the action's url through UrlIntent.
                                        // With no action or no url, the listener is
                                        // EmptyUnitAction, and a url whose uri is null becomes an
                                        // empty string.
                                        WrappedAchievement.State.NOT_FULFILLED -> {
                                            State(
                                                text = it.action
                                                    ?.text
                                                    ?.syncLocalizedString()
                                                    ?: "".plainText(),
                                                backgroundColor = ColorSpec.ResColor(R.color.transparent),
                                                color = ColorSpec.ResColor(R.color.stockeeAchievementReady),
                                                loading = false,
                                                listener = it.action?.url?.let { url ->
                                                    AchievementIntent.UrlIntent(
                                                        url = url.uri ?: "",
                                                        wrappedAchievement = it
                                                    ).bindUiIntent(this@SettingsAchievementViewModel)
                                                } ?: EmptyUnitAction
                                            )
                                        }
                                        // Binds a ClaimTicketIntent carrying this item, so a tap
                                        // reaches handleIntent and submits it.
                                        WrappedAchievement.State.FULFILLED -> {
                                            State(
                                                text = resourceText(R.string.redeem_coupon),
                                                backgroundColor = ColorSpec.ResColor(R.color.transparent),
                                                color = ColorSpec.ResColor(R.color.stockeeAchievementInLimbo),
                                                loading = false,
                                                listener = AchievementIntent.ClaimTicketIntent(
                                                    wrappedAchievement = it
                                                ).bindUiIntent(this@SettingsAchievementViewModel)
                                            )
                                        }
                                        // Same text and color as FULFILLED, but loading, with
                                        // EmptyUnitActionAlt in place of a claim intent.
                                        WrappedAchievement.State.CLAIM_REQUESTED -> {
                                            State(
                                                text = resourceText(R.string.redeem_coupon),
                                                backgroundColor = ColorSpec.ResColor(R.color.transparent),
                                                color = ColorSpec.ResColor(R.color.stockeeAchievementInLimbo),
                                                loading = true,
                                                listener = EmptyUnitActionAlt
                                            )
                                        }
                                        WrappedAchievement.State.CLAIMED,
                                        WrappedAchievement.State.UNKNOWN -> null
                                    }
                                )
                            },
                            termsAndConditionsModel = nextProgram?.termsLink?.uri?.let {
                                // Present only when the next program has a terms link with a
                                // non-null uri.
                                SettingsAchievementUiState.TermsAndConditionsModel(
                                    termsLink = it
                                )
                            }
                        )
                    })
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(StateLogger)
                .onErrorResumeNext(UiStateErrorHandler())
                .unsubscribeOn(Schedulers.io())
        ).toLiveData()

    /**
     * In this class it is only passed to Logger.e to label fatal claim states, not thrown.
     */
    class AchievementClaimException(message: String) : Exception(message)
}
