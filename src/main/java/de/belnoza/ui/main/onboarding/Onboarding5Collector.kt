/*
 * Builds a four-page onboarding carousel and emits it as one Onboarding5 state. The same page list
 * is both the displayed content and what the advance callback checks against to decide when to
 * finish. The other callbacks pass the page index supplied by the UI straight through to the view
 * model's reporting methods.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import de.belnoza.belnoza.R
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding5
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<OnboardingScreen2>.onboarding5(viewModel: OnboardingViewModel) {
  // List order is the display order. Only the last page uses the get-started button text; the
  // others show next.
  val pages = persistentListOf(
    Onboarding5.Page(
      image = R.drawable.illustration_onboarding5_01,
      title = R.string.onboarding_welcome_to_belnoza,
      description = R.string.onboarding_simplify_your_wallet,
      buttonText = R.string.next
    ),
    Onboarding5.Page(
      image = R.drawable.illustration_onboarding5_02,
      title = R.string.onboarding_one_home,
      description = R.string.onboarding_add_in_seconds,
      buttonText = R.string.next
    ),
    Onboarding5.Page(
      image = R.drawable.illustration_onboarding5_03,
      title = R.string.onboarding_never_miss_a_deal,
      description = R.string.onboarding_explore_offers,
      buttonText = R.string.next
    ),
    Onboarding5.Page(
      image = R.drawable.illustration_onboarding5_04,
      title = R.string.onboarding_find_cards,
      description = R.string.onboarding_share_location,
      buttonText = R.string.onboarding_get_started
    )
  )

  // With four pages, the advance callback finishes only for an index of 4 or more. Smaller indices
  // do nothing in this callback.
  emit(
    Onboarding5(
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
