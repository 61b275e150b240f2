/*
 * Wraps a pager's disposable effect: running it reports the current page right away and returns a
 * result that carries the start time, pager state and page-timing callback.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

class DisposableEffectHandler(
    private val pagerState: PagerState,
    private val onPageChangeListener: State<(Int) -> Unit>,
    private val onPageTimed: State<(Long, Int) -> Unit>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        val startTime = System.nanoTime();
        // The listener is read through State, so the lambda that runs is always the newest one.
        onPageChangeListener.value.invoke(pagerState.currentPage);
        return ElapsedTimeReporterWithTracker(startTime, pagerState, onPageTimed)
    }
}
