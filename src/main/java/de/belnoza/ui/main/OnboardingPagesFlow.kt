/*
 * Builds the onboarding overlay state for the current page, or returns null when the overlay
 * should not show. It needs the visibility flag, both measured rectangles and a test group of 1 or
 * 2. Each page's onNext increments the view model's pageIndex, which re-runs the combine and
 * yields null once the index passes the last page. The lifecycle callbacks forward to the view
 * model's reporting methods.
 */
package de.belnoza.ui.main

import app.asset.resourceText
import de.belnoza.belnoza.R
import de.belnoza.ui.main.MainUiState.OnboardingState
import de.belnoza.ui.main.MainUiState.OnboardingState.Page
import de.belnoza.ui.main.MainUiState.OnboardingState.Page.BoundingBox
import kotlinx.collections.immutable.persistentListOf

class OnboardingPagesFlow(private val viewModel: MainViewModel) {
    fun combine(
        isPelreVexVisible: Boolean,
        pageIndex: Int,
        navMenuBoundingBox: BoundingBox?,
        tapToAddBoundingBox: BoundingBox?,
    ): OnboardingState? {
        // Any missing input returns null, so the screen gets no overlay rather than a partial one.
        if (!isPelreVexVisible) return null
        val navMenuBoundingBox = navMenuBoundingBox ?: return null
        val tapToAddBoundingBox = tapToAddBoundingBox ?: return null

        // Group 1 drops the button text and group 2 keeps it; any other group disables onboarding
        // entirely.
        val hideButtons: Boolean = when (viewModel.frozenOnboardingVariant()) {
            1 -> true
            2 -> false
            else -> return null
        }

        // Page 0 highlights the tap-to-add box and page 1 the second nav item. Both pages advance
        // by incrementing pageIndex.
        val onboardingPages = persistentListOf(
            Page(
                onNext = { viewModel.pageIndex.value += 1 },
                boundingBox = tapToAddBoundingBox,
                message = resourceText(R.string.onboarding_tap_to_add_in_seconds),
                buttonText = if (hideButtons) null else resourceText(R.string.next),
            ),
            Page(
                onNext = { viewModel.pageIndex.value += 1 },
                boundingBox = navMenuBoundingBox,
                message = resourceText(R.string.onboarding_never_miss_offers),
                buttonText = if (hideButtons) null else resourceText(R.string.onboarding_got_it),
            )
        )

        // With two pages, the last onNext sets pageIndex to 2, which lands here and ends the
        // overlay. pageIndex itself is not reset.
        if (pageIndex >= onboardingPages.size) return null
        return OnboardingState(
            onDisplay = {
                viewModel.reportOnboardingStarted()
            },
            onClose = { timePassed ->
                viewModel.reportOnboardingFinished(timePassed)
            },
            onPageDisplay = {
                viewModel.reportOnboardingPageDisplayed(it)
            },
            onPageClose = { page, timePassed ->
                viewModel.reportOnboardingPageClosed(page, timePassed)
            },
            pageIndex = pageIndex,
            pages = onboardingPages,
        )
    }

}
