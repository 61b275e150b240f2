/*
 * Moves a pager one page forward, reporting the new index to onPageChanged before animating the
 * scroll to it.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState

internal class OnboardingPageAdvancer(
    private val pagerState: PagerState,
    private val onPageChanged: (Int) -> Unit,
) {

    suspend fun advance() {
        pagerState.currentPage.plus(1).also {
            onPageChanged(it)
            pagerState.animateScrollToPage(it)
        }
    }
}
