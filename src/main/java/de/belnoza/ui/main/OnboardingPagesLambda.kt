/*
 * Builds the two-page onboarding state from a visibility flag, the current page index and two
 * bounding boxes, or returns null when onboarding should not show. Each page's onNext increments
 * the view model's pageIndexState.
 */
package de.belnoza.ui.main

import app.imagery.resource
import de.belnoza.ui.main.MainUiState.OnboardingState.Page

internal class OnboardingPagesLambda(private val viewModel: MainViewModel) {

    suspend operator fun invoke(
        it: Boolean,
        currentIndex: Int,
        first: Page.BoundingBox?,
        second: Page.BoundingBox?,
    ): MainUiState.OnboardingState? {
        // Hidden onboarding yields null before any flag or box is read.
        if (!it) {
            return null
        }

        // Both boxes must be known; if either is still null, no state is built.
        val firstBoundingBox = first ?: return null
        val secondBoundingBox = second ?: return null
        // Only flag values 1 and 2 show onboarding; 2 adds button texts to both pages, and any
        // other value yields null.
        val variant = when (viewModel.frozenOnboardingFlag.value) {
            1 -> false
            2 -> true
            else -> return null
        }

        // The first page points at the second box and the second page at the first.
        val pages = listOf(
            Page(
                onNext = {
                    viewModel.pageIndexState.value = viewModel.pageIndexState.value.inc()
                },
                boundingBox = secondBoundingBox,
                message = resource(resId = 2131887160),
                buttonText = if (variant) {
                    resource(resId = 2131887093)
                } else {
                    null
                },
            ),
            Page(
                onNext = {
                    viewModel.pageIndexState.value = viewModel.pageIndexState.value.inc()
                },
                boundingBox = firstBoundingBox,
                message = resource(resId = 2131887152),
                buttonText = if (variant) {
                    resource(resId = 2131887146)
                } else {
                    null
                },
            ),
        )

        // An index past the pages, such as 2, ends onboarding by returning null.
        return if (currentIndex >= pages.size) {
            null
        } else {
            MainUiState.OnboardingState(
                onDisplay = viewModel::reportOnboardingStarted,
                onClose = viewModel::reportOnboardingFinished,
                onPageDisplay = viewModel::reportOnboardingPageDisplayed,
                onPageClose = viewModel::reportOnboardingPageClosed,
                pageIndex = currentIndex,
                pages = pages,
            )
        }
    }

}
