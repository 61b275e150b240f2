package onboarding3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class ElapsedTimeReporter4(
    private val startTimeNanos: Long,
    private val pagerState: PagerState,
    private val callbackState: State<(Long, Int) -> Unit>
) : DisposableEffectResult {
    // Built in the effect body, so this is the page the effect was started for.
    private val page = pagerState.currentPage

    /**
     * Runs when the effect leaves composition and reports truncated whole milliseconds since
     * start, plus the page current when the effect started.
     */
    override fun dispose() {
        val elapsedMillis = TimeUnit.NANOSECONDS.toMillis(
            System.nanoTime() - startTimeNanos
        )
        // Reading the State here uses the latest callback, not the one present at start.
        callbackState.value(elapsedMillis, page)
    }
}
