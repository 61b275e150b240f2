/*
 * Builds the body of a Compose DisposableEffect that takes a nanosecond start time, runs the start
 * and stop callbacks in that order, and returns a DisposableTimer given that start time plus the
 * tick and time-update states.
 */
package onboarding3

import androidx.compose.runtime.State
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class OnboardingDisposableEffect(
    private val onTimerStart: State<() -> Unit>,
    private val onTimerStop: State<() -> Unit>,
    private val onTick: State<(Long) -> Unit>,
    private val onTimeUpdate: State<(Long) -> Unit>,
) {
    /**
     * Reading each State's value inside the block uses whichever callback it holds when the effect
     * runs.
     */
    operator fun invoke(): (DisposableEffectScope.() -> DisposableEffectResult) {
        return {
            val startTime: Long = System.nanoTime()
            onTimerStart.value()
            onTimerStop.value()
            DisposableTimer(
                startTime = startTime,
                onCloseCallback = onTick,
                onDurationCallback = onTimeUpdate

            )
        }
    }


}
