/*
 * Acts as a no-argument callback: each call launches a new coroutine in scope that runs a fresh
 * ElapsedTimeReporterWithTracker built from pagerState and onPageChange.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageChangeAction(val scope: CoroutineScope, val pagerState: PagerState, val onPageChange: (Int) -> Unit) : () -> Unit {
    override fun invoke() {
        val onPageChange = onPageChange
        val pagerState = pagerState
        val action = ElapsedTimeReporterWithTracker(pagerState, onPageChange, null)
        scope.launch(block = action)
    }
}
