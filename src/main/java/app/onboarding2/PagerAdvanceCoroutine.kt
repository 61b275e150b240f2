/*
 * Moves the pager one page forward and reports the target page first.
 */
package app.onboarding2

import androidx.compose.foundation.pager.PagerState

/**
 * Pager Advance Coroutine
 */
private suspend fun PagerAdvanceCoroutine(
    pagerState: PagerState,
    updatePageCallback: (Int) -> Unit
) {
    val updatedPage = pagerState.currentPage + 1
    // This runs before the scroll, so the callback fires even if the animation is cancelled.
    updatePageCallback(updatedPage)
    pagerState.animateScrollToPage(updatedPage)
}
