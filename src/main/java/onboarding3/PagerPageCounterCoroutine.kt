package onboarding3

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the page after the current page of [pagerState] to [onPageChanged]
 * and then animates the pager to that page.
 */
class PagerPageCounterCoroutine(
    val pagerState: PagerState,
    val onPageChanged: (pageNumber: Int) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val nextPage = pagerState.currentPage + 1
        // Called before the scroll starts, so the callback sees the target page while the pager
        // still shows the old one.
        onPageChanged(nextPage)
        pagerState.animateScrollToPage(nextPage)
    }
}
