package de.belnoza.belnoza.feature.account.ui.achievement

import account.AccountService
import analytics.events.SettingsAchievementActionClickedEvent
import analytics.events.SettingsAchievementScreenDisplayedEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.viewModelScope
import app.account.clicks.LoadingButtonView.State
import app.achievement.AchievementSource
import app.achievement.WrappedAchievement
import app.achievement.settings.ClearFatalReferralErrorHandler
import app.achievement.settings.CollectAchievementErrorHandler
import app.achievement.settings.EmptyUnitAction
import app.achievement.settings.EmptyUnitActionAlt
import app.base.IntentViewModel
import app.base.bindUiIntent
import app.cardtype.AccountHintUtil
import app.extensions.parseStoredTime
import app.factories.RewardProgramService
import app.imagery.plainText
import app.imagery.resource
import app.imagery.syncLocalizedString
import logging.Logger
import app.model.AchievementClaimStateType
import app.model.ReferralReceipt
import app.model.ReferralReceiptStateCode
import app.model.RewardProgram
import app.model.RewardProgramBalance
import app.referral.ReferralStore
import app.tint.ColorSource
import app.tracking.EventSink
import common.monad.Option
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.belnoza.R
import hint.HintState
import hint.HintStyle
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class SettingsAchievementViewModel @AssistedInject constructor(
    private val analytics: Provider<EventSink>,
    private val rewardProgramService: RewardProgramService,
    private val referralService: ReferralStore,
    private val achievementService: AchievementSource,
    private val accountService: AccountService,
    private val accountHintUtil: Provider<AccountHintUtil>,
    @Assisted private val referralToken: String?
) : IntentViewModel<AchievementEffect, SettingsAchievementViewState, AchievementIntent>() {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted referralToken: String
        ): SettingsAchievementViewModel
    }

    private var analyticsTracked: Boolean = false

    init {
        // Runs once per ViewModel on IO. Any failure is only logged by ReferralErrorHandler, and
        // the screen still builds its state without a receipt.
        viewModelScope.launch(Dispatchers.IO + ReferralErrorHandler(CoroutineExceptionHandler.Key)) {
            referralService.observeReferral().await()
        }
    }

    override fun handleIntent(intent: AchievementIntent) {
        when (intent) {
            is AchievementIntent.ClaimTicket -> {
                // Redeeming runs on IO. A thrown error goes to CollectAchievementErrorHandler
                // instead of crashing the scope.
                viewModelScope.launch(
                    Dispatchers.IO + CollectAchievementErrorHandler(
                        CoroutineExceptionHandler.Key
                    )
                ) {
                    achievementService.redeemTicket(intent.wrappedAchievement)
                }
            }
            AchievementIntent.Dismiss -> {
                viewModelScope.launch(
                    Dispatchers.IO + ClearFatalReferralErrorHandler(
                        CoroutineExceptionHandler.Key
                    )
                ) {
                    // Errors here go to ClearFatalReferralErrorHandler, registered under the
                    // exception-handler key so the coroutine finds it.
                    referralService.clearFatalReferralState()
                }
            }
            is AchievementIntent.OpenUrl -> {
                // Reads the current reward program once, dispatches the click event with it, and
                // only then emits the effect. The URL opens after tracking.
                viewModelScope.launch(Dispatchers.IO) {
                    val reward = rewardProgramService
                        .observeRewardProgram()
                        .firstOrError()
                        .await()

                    analytics
                        .get()
                        .dispatch(
                            SettingsAchievementActionClickedEvent(
                                intent.wrappedAchievement,
                                reward
                            )
                        )

                    sendAction(AchievementEffect.OpenUrl(intent.url))
                }
            }
        }
    }

    /**
     * Rebuilds the whole screen state whenever any of the five sources emits. combineLatest waits
     * until each source has emitted at least once.
     */
    override val uiState: LiveData<SettingsAchievementViewState> = LiveDataReactiveStreams
        .fromPublisher(
            Flowable
                .combineLatest(
                    rewardProgramService.observeNextRewardProgram(),
                    rewardProgramService.observeRewardProgram(),
                    rewardProgramService.observeRewardProgram()
                        .map(BalanceMapper)
                        .distinctUntilChanged()
                        .buffer(2, 1)
                        .flatMap(ClaimCooldownMapper)
                        .startWith(false)
                        .distinctUntilChanged(),
                    achievementService.observeAchievements(),
                    referralService.getReceipt(),
                    Function5 { nextProgramOpt: Option<RewardProgram>,
                                balances: RewardProgramBalance,
                                cooldownActive: Boolean,
                                achievements: List<WrappedAchievement>,
                                receiptOpt: Option<ReferralReceipt> ->
                        val nextProgram = nextProgramOpt.value
                        // The display event fires once per ViewModel, on the first emission that
                        // has a next program. Later emissions never send it again.
                        if (nextProgram != null && !analyticsTracked) {
                            analytics.get()
                                .dispatch(SettingsAchievementScreenDisplayedEvent(nextProgram))
                            analyticsTracked = true
                        }
                        val receipt = receiptOpt.value
                        // This runs on every combined emission, so the same fatal achievement is
                        // logged again each time any source changes.
                        achievements.forEach {
                            if (it.claimState == AchievementClaimStateType.FATAL_CLAIM_REQUEST_DENIED_TYPE) {
                                Logger.e(
                                    AchievementClaimException("Achievement claim resulted in REQUEST_DENIED"),
                                    "SettingsAchievementViewModel: Fatal claim state occurred. Problematic only for large number of occurrences. Failed for $it"
                                )
                            } else if (it.claimState == AchievementClaimStateType.FATAL_GENERIC) {
                                Logger.e(
                                    AchievementClaimException("Achievement claim resulted in FATAL_GENERIC"),
                                    "SettingsAchievementViewModel: Fatal claim state occurred. Problematic only for large number of occurrences. Failed for $it"
                                )
                            }
                        }
                        SettingsAchievementViewState(
                            rewardProgramSection = SettingsAchievementViewState.RewardProgramSection(
                                programLogo = SettingsAchievementViewState.RewardProgramSection.ProgramLogo(
                                    image = nextProgram?.image?.url,
                                    loadingAnimationEnabled = cooldownActive
                                ),
                                title = nextProgram?.title?.syncLocalizedString()
                                    ?: 2131887310.resource(),
                                subtitle = nextProgram?.description?.syncLocalizedString()
                                    ?: 2131887309.resource(),
                                balance = balances.claimedCredits,
                                rewardIcon = nextProgram?.validTo?.let { expirationTime ->
                                    SettingsAchievementViewState.RewardProgramSection.RewardIcon(
                                        icon = R.drawable.ic_time_off,
                                        text = 2131887312.resource(
                                            ChronoUnit.DAYS.between(
                                                OffsetDateTime.now(),
                                                expirationTime.parseStoredTime()
                                            ).toString()
                                        )
                                    )
                                } ?: SettingsAchievementViewState.RewardProgramSection.RewardIcon(
                                    icon = R.drawable.ic_time_on,
                                    text = 2131887311.resource()
                                )
                            ),
                            hints = listOfNotNull(
                                referralToken?.let {
                                    // A hint is built only when a referral token was passed in. A
                                    // null receipt or state yields no hint.
                                    when (receipt?.state?.code) {
                                        // An issued receipt shows no hint. The token comparison
                                        // only decides which message is logged.
                                        ReferralReceiptStateCode.Issued -> {
                                            if (referralToken == receipt?.token) {
                                                Logger.d("SettingsAchievementViewModel referral successful")
                                            } else {
                                                Logger.d("SettingsAchievementViewModel was already referred by other user with token ${receipt?.token}")
                                            }
                                            null
                                        }
                                        ReferralReceiptStateCode.FatalAccountNotEligible -> {
                                            accountHintUtil.get()
                                            HintState(
                                                style = HintStyle.ERROR,
                                                text = 2131887302.resource(),
                                                icon = R.drawable.ic_time_on
                                            )
                                        }
                                        ReferralReceiptStateCode.FatalReferralCodeNotFound -> {
                                            accountHintUtil.get()
                                            HintState(
                                                style = HintStyle.ERROR,
                                                text = 2131887303.resource(),
                                                icon = R.drawable.ic_time_on
                                            )
                                        }
                                        ReferralReceiptStateCode.FatalGeneric -> {
                                            accountHintUtil.get()
                                            HintState(
                                                style = HintStyle.ERROR,
                                                text = 2131887304.resource(),
                                                icon = R.drawable.ic_time_on
                                            )
                                        }
                                        // Pending and unrecognised states show nothing until the
                                        // receipt moves to a final state.
                                        ReferralReceiptStateCode.IssuanceRequestedByClient -> null
                                        is ReferralReceiptStateCode.UnknownReferralReceiptStateCode -> null
                                        null -> null
                                    }
                                }
                            ),
                            achievementItems = achievements.filter {
                                // Claimed and unknown achievements are dropped here. That is why
                                // their branches below only return null or defaults.
                                it.status != WrappedAchievement.Status.CLAIMED && it.status != WrappedAchievement.Status.UNKNOWN
                            }.sortedBy { it.actionOrderWeight }.sortedBy { it.achievementOrderWeight }.map {
                                SettingsAchievementViewState.AchievementItem(
                                    label = it.title.syncLocalizedString(),
                                    subtitle = it.subtitle?.syncLocalizedString(),
                                    tintColor = when (it.status) {
                                        WrappedAchievement.Status.NOT_FULFILLED -> 2131099926
                                        WrappedAchievement.Status.MANUAL_REQUIRED,
                                        WrappedAchievement.Status.ACTIVATED -> 2131099907
                                        // Not reached after the filter above. The branch exists
                                        // because a when used as an expression must be exhaustive.
                                        WrappedAchievement.Status.CLAIMED -> 2131099960
                                        WrappedAchievement.Status.UNKNOWN -> null
                                    },
                                    claimedColor = when (it.status) {
                                        WrappedAchievement.Status.NOT_FULFILLED,
                                        WrappedAchievement.Status.MANUAL_REQUIRED,
                                        WrappedAchievement.Status.ACTIVATED -> null
                                        WrappedAchievement.Status.CLAIMED -> 2131099930
                                        WrappedAchievement.Status.UNKNOWN -> null
                                    },
                                    badge = it.points
                                        ?.let { badgeValue ->
                                            when (it.status) {
                                                // The badge is shown only when the achievement has
                                                // points. Its colours follow the status.
                                                WrappedAchievement.Status.NOT_FULFILLED -> SettingsAchievementViewState.AchievementItem.Badge(
                                                    icon = 2131231547,
                                                    textColor = 2131099960,
                                                    backgroundColor = R.color.stockeeAchievementReady,
                                                    text = badgeValue
                                                )
                                                WrappedAchievement.Status.MANUAL_REQUIRED,
                                                WrappedAchievement.Status.ACTIVATED -> SettingsAchievementViewState.AchievementItem.Badge(
                                                    icon = 2131231546,
                                                    textColor = 2131099961,
                                                    backgroundColor = R.color.stockeeAchievementInLimbo,
                                                    text = badgeValue
                                                )
                                                WrappedAchievement.Status.CLAIMED,
                                                WrappedAchievement.Status.UNKNOWN -> null
                                            }
                                        },
                                    buttonState = when (it.status) {
                                        // With no action text the label is empty. With no action
                                        // URL the click falls back to EmptyUnitAction.
                                        WrappedAchievement.Status.NOT_FULFILLED -> {
                                            State(
                                                label = it.action
                                                    ?.text
                                                    ?.syncLocalizedString()
                                                    ?: "".plainText(),
                                                backgroundColor = ColorSource.ResColor(R.color.transparent),
                                                textColor = ColorSource.ResColor(R.color.stockeeAchievementReady),
                                                actionButtonEnabled = false,
                                                onClick = it.action?.url?.let { url ->
                                                    AchievementIntent.OpenUrl(
                                                        url = url.uri,
                                                        wrappedAchievement = it
                                                    ).bindUiIntent(this@SettingsAchievementViewModel)
                                                } ?: EmptyUnitAction
                                            )
                                        }
                                        // Tapping sends ClaimTicket, which redeems this
                                        // achievement on IO.
                                        WrappedAchievement.Status.MANUAL_REQUIRED -> {
                                            State(
                                                label = R.string.redeem_coupon.resource(),
                                                backgroundColor = ColorSource.ResColor(R.color.transparent),
                                                textColor = ColorSource.ResColor(R.color.stockeeAchievementInLimbo),
                                                actionButtonEnabled = false,
                                                onClick = AchievementIntent.ClaimTicket(
                                                    wrappedAchievement = it
                                                ).bindUiIntent(this@SettingsAchievementViewModel)
                                            )
                                        }
                                        WrappedAchievement.Status.ACTIVATED -> {
                                            State(
                                                label = R.string.redeem_coupon.resource(),
                                                backgroundColor = ColorSource.ResColor(R.color.transparent),
                                                textColor = ColorSource.ResColor(R.color.stockeeAchievementInLimbo),
                                                actionButtonEnabled = true,
                                                onClick = EmptyUnitActionAlt
                                            )
                                        }
                                        WrappedAchievement.Status.CLAIMED,
                                        WrappedAchievement.Status.UNKNOWN -> null
                                    }
                                )
                            },
                            referralTermsUrl = nextProgram?.termsLink?.let {
                                // The terms link is present only when the next program has one.
                                SettingsAchievementViewState.ReferralLink(
                                    referralTermsUrl = it.uri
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
        )

    class AchievementClaimException(message: String) : Exception(message)
}
