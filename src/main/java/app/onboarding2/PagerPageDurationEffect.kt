package app.onboarding2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

internal class PagerPageDurationEffect(
    private val onboardingStartTime: Long,
    private val pagerState: PagerState,
    private val updatePageDurationsCallback: State<Function2<Long, Int, Unit>>
) : DisposableEffectResult {
    // Built in the effect body, so this is the page the effect was started for.
    private val page = pagerState.currentPage

    override fun dispose() {
        val pageDuration =
            java.util.concurrent.TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - onboardingStartTime)
        // The duration is reported against the page showing when the effect started, not when
        // it ends.
        updatePageDurationsCallback.value(pageDuration, page)
    }
}
