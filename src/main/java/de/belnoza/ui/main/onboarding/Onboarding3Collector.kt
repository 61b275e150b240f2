/*
 * Emits a single Onboarding3 state whose five callbacks forward screen events to the view model.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding3
import kotlinx.coroutines.flow.FlowCollector

/**
 * This is a one-page screen, so page display and page close events always report index 0.
 */
internal suspend fun FlowCollector<OnboardingScreen2>.onboarding3(viewModel: OnboardingViewModel) = emit(
  Onboarding3(
    { viewModel.onOnboardingOpen() },
    { viewModel.reportClosedEvent(it) },
    { viewModel.reportPageDisplayedEvent(0) },
    { time -> viewModel.reportPageClosedEvent(time, 0) },
    { viewModel.finishOnboarding() },
  )
)
