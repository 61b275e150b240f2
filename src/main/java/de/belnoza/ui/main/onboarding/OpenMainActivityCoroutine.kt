/*
 * Sends OnboardingEvent.Finish through the view model, then emits Finished content.
 */
package de.belnoza.ui.main.onboarding

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<OnboardingContent>.openMainActivity(viewModel: OnboardingViewModel) {
    viewModel.sendAction(OnboardingEvent.Finish)
    emit(OnboardingContent.Finished)
}
