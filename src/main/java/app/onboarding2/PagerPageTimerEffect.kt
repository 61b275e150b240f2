package app.onboarding2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/**
 * Like the other duration effects, but it reports only the elapsed milliseconds, with no page
 * index. The callback is read through State so the latest lambda runs.
 */
internal class PagerPageTimerEffect(
    private val onboardingStartTime: Long,
    private val updatePageDurationsCallback: State<Function1<Long, Unit>>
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
        // Elapsed time in millis since the start time
        val pageDuration =
            java.util.concurrent.TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - onboardingStartTime)

        // onboardingStartTime must be a System.nanoTime reading. A 2_500_000_000 ns gap reports
        // 2500.
        updatePageDurationsCallback.value(pageDuration)
    }
}
