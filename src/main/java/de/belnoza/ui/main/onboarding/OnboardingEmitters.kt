/*
 * Maps each A/B test group to the builder that emits its onboarding states into the caller's
 * collector. Several groups share one builder, and the later groups use objects constructed around
 * the view model.
 */
package de.belnoza.ui.main.onboarding

import kotlinx.coroutines.flow.FlowCollector

// Each A/B test group of the onboarding test emits the states of its own onboarding variant.

internal suspend fun FlowCollector<OnboardingScreen2>.emitDefaultOnboarding(viewModel: OnboardingViewModel) =
    onboarding3(viewModel)

/**
 * Group 3 emits exactly what the default onboarding emits.
 */
internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup3Onboarding(viewModel: OnboardingViewModel) =
    onboarding3(viewModel)

internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup4Onboarding(viewModel: OnboardingViewModel) =
    onboarding4(viewModel)

internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup5Onboarding(viewModel: OnboardingViewModel) =
    onboarding5(viewModel)

internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup6Onboarding(viewModel: OnboardingViewModel) =
    onboarding6(viewModel)

internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup7Onboarding(viewModel: OnboardingViewModel) =
    getOnboarding7(viewModel)

internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup8Onboarding(viewModel: OnboardingViewModel) =
    getOnboarding8(viewModel)

internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup9Onboarding(viewModel: OnboardingViewModel) =
    getOnboarding9(viewModel)

internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup10Onboarding(viewModel: OnboardingViewModel) =
    onboarding10Coroutine(viewModel)

/**
 * The builder object is created per call and invoked with this collector, so its states go into
 * the same flow.
 */
internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup11Onboarding(viewModel: OnboardingViewModel) =
    GetOnboarding11Coroutine(viewModel).invoke(this)

internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup12Onboarding(viewModel: OnboardingViewModel) =
    GetOnboarding12Coroutine(viewModel).invoke(this)

internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup13Onboarding(viewModel: OnboardingViewModel) =
    GetOnboarding13Coroutine(viewModel).invoke(this)

/**
 * Here the object's run is given this collector, so its states go into the same flow as the other
 * groups.
 */
internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup14Onboarding(viewModel: OnboardingViewModel) =
    Onboarding14Coroutine(viewModel).run(this)

internal suspend fun FlowCollector<OnboardingScreen2>.emitGroup15Onboarding(viewModel: OnboardingViewModel) =
    Onboarding15Coroutine(viewModel).run(this)
