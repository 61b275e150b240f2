/*
 * Reports the next page index to the callback, then animates the pager to it.
 */
package app.onboarding2

import androidx.compose.foundation.pager.PagerState

internal suspend fun advancePage(pagerState: PagerState, onPageChanged: (Int) -> Unit) {
    val nextPage = pagerState.currentPage + 1
    onPageChanged(nextPage)
    pagerState.animateScrollToPage(nextPage)
}
