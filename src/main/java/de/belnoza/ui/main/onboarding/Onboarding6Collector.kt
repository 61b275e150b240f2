/*
 * Builds a three-page variant of the Onboarding5 carousel and emits it as one Onboarding6 state.
 * The page list feeds both the UI and the advance callback's end check. Display and close events
 * forward the UI's page index to the view model.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import de.belnoza.belnoza.R
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding6
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<OnboardingScreen2>.onboarding6(viewModel: OnboardingViewModel) {
  // The second and third pages reuse the onboarding5 illustrations and texts. Only the last page
  // carries the get-started button text.
  val pages = persistentListOf(
    Onboarding6.Page(
      image = R.drawable.illustration_onboarding6_01,
      title = R.string.onboarding_welcome_to_belnoza,
      description = R.string.onboarding_add_in_seconds,
      buttonText = R.string.next
    ),
    Onboarding6.Page(
      image = R.drawable.illustration_onboarding5_03,
      title = R.string.onboarding_never_miss_a_deal,
      description = R.string.onboarding_explore_offers,
      buttonText = R.string.next
    ),
    Onboarding6.Page(
      image = R.drawable.illustration_onboarding5_04,
      title = R.string.onboarding_find_cards,
      description = R.string.onboarding_share_location,
      buttonText = R.string.onboarding_get_started
    )
  )

  // Because there are three pages here, the advance callback finishes once it receives an index of
  // 3 or more.
  emit(
    Onboarding6(
      { viewModel.onOnboardingOpen() },
      { viewModel.reportClosedEvent(it) },
      { viewModel.reportPageDisplayedEvent(it) },
      { time, page -> viewModel.reportPageClosedEvent(time, page) },
      { viewModel.finishOnboarding() },
      // moving past the last page finishes the onboarding
      { page -> if (page >= pages.size) viewModel.finishOnboarding() },
      pages
    )
  )
}
