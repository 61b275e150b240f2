package onboarding3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

/**
 * A [DisposableEffectResult] which passes the milliseconds elapsed since
 * [startTimeNanos] and the current page of [tracker] to [onElapsed].
 */
class PageElapsedTimeTracker(
    val startTimeNanos: Long,
    val tracker: PagerState,
    val onElapsed: State<(
        elapsedTimeMillis: Long,
        pageNumber: Int
    ) -> Unit>
) : DisposableEffectResult {
    override fun dispose() {
        val endTimerNanos = System.nanoTime()
        // The nanosecond difference is truncated to whole milliseconds, so 999_999 ns reports 0.
        val elapsedTimeMillis = TimeUnit.NANOSECONDS.toMillis(endTimerNanos - startTimeNanos)

        // currentPage is read now, so a page change after entry is reflected. The callback is
        // taken from State at disposal.
        onElapsed.value(
            elapsedTimeMillis,
            tracker.currentPage
        )
    }
}
