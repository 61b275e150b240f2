package app.onboarding2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.foundation.pager.PagerState
import java.util.concurrent.TimeUnit

class ElapsedTimeEffect(
    private val startTime: Long,
    private val state: PagerState,
    private val callback: State<Function2<Long, Int, Unit>>,
) : DisposableEffectResult {
    // Built in the effect body, so this is the page the effect was started for.
    private val page = state.currentPage

    override fun dispose() {
        // nanoTime is monotonic; 1,500,000,000 ns yields 1500 ms.
        val elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
        // Reports the page current at start, not at disposal.
        callback.value.invoke(elapsed, page)
    }
}
