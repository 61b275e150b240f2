/*
 * Emits a single Onboarding4 state whose callbacks relay open, close, page and finish events to
 * the view model.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding4
import kotlinx.coroutines.flow.FlowCollector

/**
 * Page events are hardcoded to index 0 because this screen shows no page list.
 */
internal suspend fun FlowCollector<OnboardingScreen2>.onboarding4(viewModel: OnboardingViewModel) = emit(
  Onboarding4(
    { viewModel.onOnboardingOpen() },
    { viewModel.reportClosedEvent(it) },
    { viewModel.reportPageDisplayedEvent(0) },
    { time -> viewModel.reportPageClosedEvent(time, 0) },
    { viewModel.finishOnboarding() },
  )
)
