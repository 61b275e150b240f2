/*
 * Moves the pager forward one page inside a coroutine, first telling onPageChange which index it
 * is about to scroll to.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageChangeLauncher(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val onPageChange: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val next = pagerState.currentPage + 1
            // For example, from page 1 it reports 2 and then animates to page 2.
            onPageChange(next)
            pagerState.animateScrollToPage(next)
        }
    }
}
