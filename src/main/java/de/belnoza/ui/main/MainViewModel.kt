/*
 * Drives the main screen by merging onboarding eligibility, page progress, measured highlight
 * rectangles and the signup sheet flag into one MainUiState stream, exposed as LiveData on the
 * main dispatcher. The screen and helper classes write into the public MutableStateFlows, and each
 * write re-runs the combine chain. OnboardingPagesFlow, MainUiStateCombiner and
 * NavMenuBoundingBoxUpdater all receive this view model and read or write its flows. The reporting
 * methods forward onboarding events to the event sink.
 */
package de.belnoza.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.abtest.AbTestProvider
import app.analytics.OnboardingFinishedEvent
import app.analytics.OnboardingPageClosedEvent
import app.analytics.OnboardingPageDisplayedEvent
import app.analytics.OnboardingStartedEvent
import onboarding2.OnboardingService
import app.tracking.EventSink
import app.injection.ReportOnboardingStartedAction
import di.factory.FeatureAvailabilityService
import dagger.Lazy
import de.belnoza.ui.main.MainUiState.OnboardingState
import de.belnoza.ui.main.MainUiState.OnboardingState.Page.BoundingBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Logger
import pelrevex.PelreVexState
import klarna.KlarnaDisplaySource
import ui.mvi.BaseViewModel

class MainViewModel(
    private val onboardingService: OnboardingService,
    val pelreVexService: PelreVexState,
    private val abOracle: AbTestProvider,
    val featureAvailabilityService: Lazy<FeatureAvailabilityService>,
    private val analytics: Lazy<EventSink>,
) : BaseViewModel<MainWall, MainUiState>() {
    /**
     * Guards onStart so the started action is launched once per view model, even when the flow is
     * collected again.
     */
    private var onboardingReported = false

    /**
     * Assigned on first read. OnboardingPagesFlow treats group 1 as hidden buttons, group 2 as
     * shown buttons, and any other value as no onboarding.
     */
    private val frozenOnboardingTest by lazy {
        abOracle.assignGroup("android_frozen_onboarding_test_ignore_this_2099_99")
    }

    /**
     * Read by MainUiStateCombiner on every emission, but assigned only once.
     */
    val pelreVexTest by lazy {
        abOracle.assignGroup("android_sign_up_wall_2024_01")
    }

    val pelreVexSheetVisible = MutableStateFlow(false)
    /**
     * Whether onboarding may show: true once the service finds the user eligible, or once the
     * screen reports a finished signup wall.
     */
    val onboardingVisible = MutableStateFlow(false)
    /**
     * Stays null until the bottom bar is measured; onboarding is withheld while either box is
     * null.
     */
    val navMenuBoundingBox = MutableStateFlow<BoundingBox?>(null)
    val tapToAddBoundingBox = MutableStateFlow<BoundingBox?>(null)
    /**
     * Advanced by each page's onNext. An index at or past the page count yields a null onboarding
     * state.
     */
    val pageIndex = MutableStateFlow(0)

    /**
     * The inner combine emits only after every source has emitted once. The outer combine pairs
     * that result with the sheet flag, so the state is rebuilt when any of the five inputs
     * changes.
     */
    private val uiState = combine(
        combine(
            flow {
                // The eligibility check suspends before anything is emitted. Afterwards the flow
                // mirrors onboardingVisible, so later writes still show or hide onboarding.
                if (onboardingService.isEligibleForOnboarding()) onboardingVisible.value = true
                emitAll(onboardingVisible)
            },
            pageIndex,
            navMenuBoundingBox,
            tapToAddBoundingBox,
        ) { isPelreVexVisible, pageIndex: Int, navMenuBoundingBox, tapToAddBoundingBox ->
            OnboardingPagesFlow(this@MainViewModel)
                .combine(isPelreVexVisible, pageIndex, navMenuBoundingBox, tapToAddBoundingBox)
        },
        pelreVexSheetVisible,
    ) {  onboardingState: OnboardingState?, pelreVexSheetVisible: Boolean ->
        MainUiStateCombiner(this)
            .combine(onboardingState, pelreVexSheetVisible)
    }.onStart {
        if (!onboardingReported) {
            onboardingReported = true
            viewModelScope.launch {
                ReportOnboardingStartedAction(this@MainViewModel)
            }
        }
    }.onEach {
        Logger.d("MainViewModel: uiState = [$it]")
    }
        .asLiveData(Dispatchers.Main)

    override val uiStates: LiveData<MainUiState>
        get() = uiState

    fun dispatchEvent(displaySource: KlarnaDisplaySource) {
        sendAction(MainWall.ShowPelreVex(displaySource))
    }

    fun frozenOnboardingVariant(): Int = frozenOnboardingTest

    /**
     * Takes the measured bottom bar; the offers page of the onboarding points at its second item.
     */
    fun setBoundingBox(boundingBox: BoundingBox) {
        // The updater launches its own coroutine, so navMenuBoundingBox changes after this
        // returns.
        NavMenuBoundingBoxUpdater(this, boundingBox).update()
    }

    fun reportOnboardingStarted() {
        // The analytics event below is dispatched without waiting for this coroutine to finish.
        viewModelScope.launch {
            onboardingService.markOnboardingViewed()
        }
        analytics.get().dispatch(OnboardingStartedEvent(1))
    }

    fun reportOnboardingFinished(timePassed: Long) {
        analytics.get().dispatch(OnboardingFinishedEvent(timePassed))
    }

    fun reportOnboardingPageDisplayed(page: Int) {
        analytics.get().dispatch(OnboardingPageDisplayedEvent(page))
    }

    fun reportOnboardingPageClosed(page: Int, timePassed: Long) {
        analytics.get().dispatch(OnboardingPageClosedEvent(page, timePassed))
    }

    interface ViewModelFactory {
        fun create(): MainViewModel
    }
}
