/*
 * Reports the milliseconds elapsed since startNanos together with the pager's current page, which
 * is read when reportElapsed runs, not when the logger is built.
 */
package app.onboarding2

import app.units.Disposable
import app.units.UsageWindow
import java.util.concurrent.TimeUnit
import textfield.PagerState

class SingleDurationLogger(
    private val startNanos: Long,
    private val pagerState: PagerState,
    private val recorder: UsageWindow<(Long, Int) -> Unit>
) :
    Disposable {
    override fun reportElapsed() {
        // Report duration in milliseconds
        val durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
        recorder.value(durationMs, pagerState.currentPage)
    }
}
