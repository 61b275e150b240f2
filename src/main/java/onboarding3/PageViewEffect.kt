/*
 * Starts a page-view measurement when the disposable effect runs. It reports the current page at
 * once and returns a PageViewTimer, which reports the time on screen when the effect is disposed.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

internal class PageViewEffect(
    private val pagerState: PagerState,
    private val onPageChange: State<(Int) -> Unit>,
    private val onPageTimed: State<(Long, Int) -> Unit>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The time is taken before the callback runs, so the callback's own run time counts toward
        // the measured duration.
        val startNanos = System.nanoTime()
        // Reading .value at call time uses whichever callback the State holds now.
        onPageChange.value.invoke(pagerState.currentPage)
        return PageViewTimer(
            startNanos = startNanos,
            pagerState = pagerState,
            currentPage = onPageTimed,
        )
    }
}
