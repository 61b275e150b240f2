/*
 * Runs the pager's "next" step: fires the current page's button callback, if any, then animates
 * the pager one page forward.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import de.belnoza.ui.main.onboarding.model.pager.PagerOnboardingPage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope

class AdvancePageCoroutine(
    private val pagerState: PagerState,
    private val pages: ImmutableList<PagerOnboardingPage>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val nextPageIndex = pagerState.currentPage + 1
        // The callback runs before the scroll starts, so it belongs to the page being left rather
        // than the one being scrolled to.
        val onPageClosed = pages[pagerState.currentPage].button.onClick
        onPageClosed?.invoke()
        pagerState.animateScrollToPage(nextPageIndex)
    }
}
