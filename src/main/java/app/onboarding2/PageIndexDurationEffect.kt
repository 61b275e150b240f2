package app.onboarding2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

internal class PageIndexDurationEffect(
    private val onboardingStartTime: Long,
    private val pageIndex: Int,
    private val updatePageDurationsCallback: State<Function2<Int, Long, Unit>>
) : DisposableEffectResult {
    /**
     * Receives a notification that this side-effect was disposed.
     *
     * This function is invoked after the effect is no longer up to date. It is called after either
     * [DisposableEffectScope.onDispose] (if present) or after a subsequent effect is run. Side effects
     * can perform any actions that were initiated in [DisposableEffectScope.onDispose], like unregistering
     * listeners, cancelling ongoing work, and tearing down any other resources that were initiated
     * by the effect.
     *
     * If a [DisposableEffectScope.onDispose] block is absent, the side effect may use the `dispose`
     * method of this object to accomplish that work instead.
     */
    override fun dispose() {
        // onboardingStartTime must come from System.nanoTime. The difference is truncated to whole
        // milliseconds, so 1_999_999 ns gives 1 ms.
        val pageDuration =
            java.util.concurrent.TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - onboardingStartTime)
        // Reading the callback through State runs the latest lambda. The argument order here is
        // (index, duration), the reverse of PagerPageDurationEffect.
        updatePageDurationsCallback.value(pageIndex, pageDuration)
    }
}
