package de.belnoza.ui.main.onboarding

import account.AccountService
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.abtest.AbOracle
import app.base.BaseViewModel
import app.di.Provider2
import app.logging.Logger2
import app.notifications.CardRepository
import app.permissions.AppStatusProvider
import app.settings2.SettingsService
import app.tracking.EventSink
import analytics.events.CardDurationEvent
import analytics.events.CountEvent
import analytics.events.PermissionHintShownEventV1
import analytics.events.PermissionHintShownEventV2
import analytics.events.PermissionHintShownEventV3
import analytics.events.ScreenDurationEvent
import app.mapping.PermissionRequestTrigger
import di.factory.FeatureAvailabilityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import onboarding2.OnboardingService

class OnboardingViewModel(
    private val analytics: Provider2<EventSink>,
    private val onboardingService: OnboardingService,
    private val abOracle: AbOracle,
    private val accountService: Provider2<AccountService>,
    private val settingsService: Provider2<SettingsService>,
    private val permissionService: Provider2<AppStatusProvider>,
    private val notificationService: Provider2<CardRepository>,
    private val featureAvailabilityService: Provider2<FeatureAvailabilityService>,
) : BaseViewModel<OnboardingEvent, OnboardingContent>() {

    /**
     * uiStates is initialised during construction and reads this at once, so the group is fetched
     * exactly once and stays fixed for this view model's lifetime.
     */
    private val frozenGroupId by lazy {
        abOracle.getGroupId("android_frozen_onboarding_test_ignore_this_2099_99")
    }
    private val isFrozen = MutableStateFlow(false)

    // Each A/B test group gets its own flow of onboarding states; unknown groups fall back to the default one.
    override val uiStates: LiveData<OnboardingContent> = when (frozenGroupId) {
        // The flow block runs again each time asLiveData restarts collection after losing and
        // regaining observers, so each emitter starts its sequence from the beginning.
        0, 1, 2 -> flow<OnboardingContent> { emitDefaultOnboarding(this@OnboardingViewModel) }
        3 -> flow<OnboardingContent> { emitGroup3Onboarding(this@OnboardingViewModel) }
        4 -> flow<OnboardingContent> { emitGroup4Onboarding(this@OnboardingViewModel) }
        5 -> flow<OnboardingContent> { emitGroup5Onboarding(this@OnboardingViewModel) }
        6 -> flow<OnboardingContent> { emitGroup6Onboarding(this@OnboardingViewModel) }
        7 -> flow<OnboardingContent> { emitGroup7Onboarding(this@OnboardingViewModel) }
        8 -> flow<OnboardingContent> { emitGroup8Onboarding(this@OnboardingViewModel) }
        9 -> flow<OnboardingContent> { emitGroup9Onboarding(this@OnboardingViewModel) }
        10 -> flow<OnboardingContent> { emitGroup10Onboarding(this@OnboardingViewModel) }
        11 -> flow<OnboardingContent> { emitGroup11Onboarding(this@OnboardingViewModel) }
        12 -> flow<OnboardingContent> { emitGroup12Onboarding(this@OnboardingViewModel) }
        13 -> flow<OnboardingContent> { emitGroup13Onboarding(this@OnboardingViewModel) }
        14 -> flow<OnboardingContent> { emitGroup14Onboarding(this@OnboardingViewModel) }
        15 -> flow<OnboardingContent> { emitGroup15Onboarding(this@OnboardingViewModel) }
        else -> flow<OnboardingContent> { emitDefaultOnboarding(this@OnboardingViewModel) }
    }.onEach { Logger2.log("OnboardingViewModel: uiState = [$it]") }.asLiveData(Dispatchers.Main)

    fun sendFinishEvent() {
        sendAction(OnboardingEvent.Finish)
    }

    fun launchSetup() {
        // Runs in viewModelScope, so the call is cancelled if the view model is cleared before it
        // completes.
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
     * The index is reported as screenId, so it must match the ids expected for screen duration
     * events.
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
     * The index is sent unchanged as the count event's value.
     */
    fun trackIndexEvent(index: Int) {
        analytics.get().dispatch(
            event = CountEvent(eventValue = index)
        )
    }

    /**
     * The three assistant steps map to the V1, V2 and V3 hint events; all share the
     * CARD_ASSISTANT_ONBOARDING trigger, so only the event class tells the steps apart.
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
