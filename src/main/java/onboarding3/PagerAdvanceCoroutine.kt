/*
 * Suspends while the pager moves one page forward. From page 2 it reports 3 to onPageSelected
 * first, then animates to page 3.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState

internal suspend fun PagerAdvanceCoroutine(
    pagerState: PagerState,
    onPageSelected: (Int) -> Unit
) {

    val indexAfter = 1
    val nextPage = pagerState.currentPage.plus(indexAfter)

    onPageSelected(nextPage)
    pagerState.animateScrollToPage(nextPage)
}
