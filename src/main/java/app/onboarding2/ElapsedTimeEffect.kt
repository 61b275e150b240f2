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
    override fun dispose() {
        // nanoTime is monotonic; 1,500,000,000 ns yields 1500 ms.
        val elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
        // Reports the page current at disposal, not at start.
        callback.value.invoke(elapsed, state.currentPage)
    }
}
