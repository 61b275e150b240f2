/*
 * Drives onboarding: it picks one state-emitting flow by the user's A/B test group, publishes it
 * as LiveData, and offers the callbacks those states use for analytics, setup and finishing. Each
 * emit function receives this view model, so the flows call back into its methods and share its
 * fields such as loading. Services come as Providers, so each is resolved only when a method calls
 * get(). Navigation leaves through sendAction with OpenMain; finishOnboarding first records the
 * onboarding as viewed, sendFinishEvent does not.
 */
package de.belnoza.ui.main.onboarding

import account.AccountService
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.abtest.AbOracle
import app.base.BaseViewModel
import javax.inject.Provider
import app.logging.Logger2
import app.notifications.CardRepository
import app.permissions.AppStatusProvider
import app.settings4.SettingsService
import app.tracking.AnalyticsReporter
import app.tracking.EventSink
import analytics.events.ReportableEvent
import analytics.events.CardDurationEvent
import analytics.events.CountEvent
import analytics.events.PermissionHintShownEventV1
import analytics.events.PermissionHintShownEventV2
import analytics.events.PermissionHintShownEventV3
import analytics.events.ScreenDurationEvent
import app.events.permission.PermissionRequestTrigger
import app.analytics.OnboardingFinishedEvent
import app.analytics.OnboardingPageClosedEvent
import app.analytics.OnboardingPageDisplayedEvent
import di.factory.FeatureAvailabilityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import onboarding2.OnboardingService

/**
 * Built through the nested Factory, which the activity's factory adapter calls.
 */
class OnboardingViewModel(
    val analytics: Provider<EventSink>,
    val onboardingService: OnboardingService,
    private val abOracle: AbOracle,
    val accountService: Provider<AccountService>,
    val settingsService: Provider<SettingsService>,
    val permissionService: Provider<AppStatusProvider>,
    val notificationService: Provider<CardRepository>,
    val featureAvailabilityService: Provider<FeatureAvailabilityService>,
) : BaseViewModel<OnboardingAction, OnboardingScreen2>() {

    /**
     * Lazy, yet uiStates reads it in its initializer, so the group lookup still happens while the
     * view model is being constructed.
     */
    private val frozenGroupId by lazy {
        abOracle.getGroupId("android_frozen_onboarding_test_ignore_this_2099_99")
    }
    private val isFrozen = MutableStateFlow(false)

    /**
     * Shared with the Onboarding15 state as its bottom sheet visibility; the last page's button
     * sets it to true.
     */
    val loading = MutableStateFlow(false)

    // Each A/B test group gets its own flow of onboarding states; unknown groups fall back to the default one.
    override val uiStates: LiveData<OnboardingScreen2> = when (frozenGroupId) {
        // Groups 0, 1 and 2 share the default flow with the else branch, so for example group 16
        // or a negative id also gets the default onboarding.
        0, 1, 2 -> flow<OnboardingScreen2> { emitDefaultOnboarding(this@OnboardingViewModel) }
        3 -> flow<OnboardingScreen2> { emitGroup3Onboarding(this@OnboardingViewModel) }
        4 -> flow<OnboardingScreen2> { emitGroup4Onboarding(this@OnboardingViewModel) }
        5 -> flow<OnboardingScreen2> { emitGroup5Onboarding(this@OnboardingViewModel) }
        6 -> flow<OnboardingScreen2> { emitGroup6Onboarding(this@OnboardingViewModel) }
        7 -> flow<OnboardingScreen2> { emitGroup7Onboarding(this@OnboardingViewModel) }
        8 -> flow<OnboardingScreen2> { emitGroup8Onboarding(this@OnboardingViewModel) }
        9 -> flow<OnboardingScreen2> { emitGroup9Onboarding(this@OnboardingViewModel) }
        10 -> flow<OnboardingScreen2> { emitGroup10Onboarding(this@OnboardingViewModel) }
        11 -> flow<OnboardingScreen2> { emitGroup11Onboarding(this@OnboardingViewModel) }
        12 -> flow<OnboardingScreen2> { emitGroup12Onboarding(this@OnboardingViewModel) }
        13 -> flow<OnboardingScreen2> { emitGroup13Onboarding(this@OnboardingViewModel) }
        14 -> flow<OnboardingScreen2> { emitGroup14Onboarding(this@OnboardingViewModel) }
        15 -> flow<OnboardingScreen2> { emitGroup15Onboarding(this@OnboardingViewModel) }
        else -> flow<OnboardingScreen2> { emitDefaultOnboarding(this@OnboardingViewModel) }
    }.onEach { Logger2.log("OnboardingViewModel: uiState = [$it]") }.asLiveData(Dispatchers.Main)

    /**
     * Navigates straight to the main screen without marking the onboarding as viewed, unlike
     * finishOnboarding.
     */
    fun sendFinishEvent() {
        sendAction(OnboardingAction.OpenMain)
    }

    /**
     * Reports the whole onboarding's time spent, in milliseconds, as the finished event.
     */
    fun reportClosedEvent(timeSpentMs: Long) {
        analytics.get().dispatch(OnboardingFinishedEvent(timeSpentMs))
    }

    fun reportPageDisplayedEvent(pageNum: Int) {
        analytics.get().dispatch(OnboardingPageDisplayedEvent(pageNum))
    }

    /**
     * The event takes the page number first and the duration second, the reverse of this method's
     * parameters.
     */
    fun reportPageClosedEvent(timeSpentMs: Long, pageNum: Int) {
        analytics.get().dispatch(OnboardingPageClosedEvent(pageNum, timeSpentMs))
    }

    /**
     * Marks the onboarding as seen, then sends the user on to the main screen.
     */
    fun finishOnboarding() {
        // Runs in viewModelScope, so it is cancelled if the view model is cleared; OpenMain is
        // sent only after markOnboardingViewed returns, so a throwing call skips navigation.
        viewModelScope.launch {
            onboardingService.markOnboardingViewed()
            sendAction(OnboardingAction.OpenMain)
        }
    }

    /**
     * Stores whether the card assistant (SelveVio) is set up.
     */
    private suspend fun setSetupAction(enabled: Boolean) {
        // Suspends while the settings service stores the flag; only launchSetup calls it, and
        // always with true.
        settingsService.get().setSelveVioEnabled(enabled)
    }

    fun onPermissionRequested() {
        // An anonymous event lets the reporter call its own permission callback; the denied and
        // granted methods below follow the same pattern.
        analytics.get().dispatch(object : ReportableEvent {
            override fun report(reporter: AnalyticsReporter) = reporter.onPermissionRequested()
        })
    }

    fun onPermissionGranted() {
        analytics.get().dispatch(object : ReportableEvent {
            override fun report(reporter: AnalyticsReporter) = reporter.onPermissionGranted()
        })
    }

    fun onPermissionDenied() {
        analytics.get().dispatch(object : ReportableEvent {
            override fun report(reporter: AnalyticsReporter) = reporter.onPermissionDenied()
        })
    }

    fun launchSetup() {
        // Fire-and-forget: callers aren't told when or whether the setting was saved.
        viewModelScope.launch {
            setSetupAction(true)
        }
    }

    fun trackCardEvent(durationMillis: Long) {
        analytics.get().dispatch(
            event = CardDurationEvent(durationMillis = durationMillis)
        )
    }

    /**
     * The index is sent as the screen id, so callers must use indices that match the screens' ids.
     */
    fun trackCardEventWithIndex(durationMillis: Long, index: Int) {
        analytics.get().dispatch(
            event = ScreenDurationEvent(
                screenId = index,
                durationMillis = durationMillis
            )
        )
    }

    /**
     * The index is reported as a count value.
     */
    fun trackIndexEvent(index: Int) {
        analytics.get().dispatch(
            event = CountEvent(count = index)
        )
    }

    /**
     * The three assistant steps differ only in event version; all share the card assistant
     * onboarding trigger.
     */
    fun trackAssistantStep1() {
        analytics.get().dispatch(
            event = PermissionHintShownEventV1(
                permissionTrigger = PermissionRequestTrigger.CARD_ASSISTANT_ONBOARDING
            )
        )
    }

    fun trackAssistantStep2() {
        analytics.get().dispatch(
            event = PermissionHintShownEventV2(
                permissionTrigger = PermissionRequestTrigger.CARD_ASSISTANT_ONBOARDING
            )
        )
    }

    fun trackAssistantStep3() {
        analytics.get().dispatch(
            event = PermissionHintShownEventV3(
                permissionTrigger = PermissionRequestTrigger.CARD_ASSISTANT_ONBOARDING
            )
        )
    }

    interface Factory {
        fun create(): OnboardingViewModel
    }
}
