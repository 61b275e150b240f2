/*
 * Ends a page-view measurement. On dispose it turns the elapsed monotonic time into milliseconds
 * and passes it, with the pager's current page, to the callback held in the currentPage State.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

internal class PageViewTimer(
    private val startNanos: Long,
    private val pagerState: PagerState,
    private val currentPage: State<(Long, Int) -> Unit>,
) : DisposableEffectResult {
    // Reports how long the page was shown.
    override fun dispose() {
        // toMillis truncates, so 1,999,999 ns becomes 1 ms.
        val durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
        // The page index is read when dispose runs.
        currentPage.value.invoke(durationMs, pagerState.currentPage)
    }
}
