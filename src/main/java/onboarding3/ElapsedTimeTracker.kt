package onboarding3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

/**
 * A [DisposableEffectResult] which passes the milliseconds elapsed since
 * [startTimeNanos] and the current page of [tracker] to [onElapsed].
 */
class ElapsedTimeTracker(
    val startTimeNanos: Long,
    val tracker: PagerState,
    val onElapsed: State<(
        elapsedTimeMillis: Long,
        pageNumber: Int
    ) -> Unit>
) : DisposableEffectResult {
    override fun dispose() {
        val endTimerNanos = System.nanoTime()
        // Truncates to whole milliseconds, so 2_500_000 ns reports 2 ms.
        val elapsedTimeMillis = TimeUnit.NANOSECONDS.toMillis(endTimerNanos - startTimeNanos)

        // The page is read at disposal, so it is the page shown when the effect ends, not when it
        // started.
        onElapsed.value(
            elapsedTimeMillis,
            tracker.currentPage
        )
    }
}
