package app.onboarding2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

internal class PagerPageDurationEffect(
    private val onboardingStartTime: Long,
    private val pagerState: PagerState,
    private val updatePageDurationsCallback: State<Function2<Long, Int, Unit>>
) : DisposableEffectResult {
    override fun dispose() {
        val pageDuration =
            java.util.concurrent.TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - onboardingStartTime)
        // currentPage is read at dispose time, so the duration is reported against the page
        // showing when the effect ends, not when it started.
        updatePageDurationsCallback.value(pageDuration, pagerState.currentPage)
    }
}
