package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

/**
 * Calls [onEnter] and [onExit] on entry.
 *
 * On disposal the milliseconds elapsed since entry are passed to both
 * [onElapsedStart] and [onElapsedStop].
 */
fun DisposableEffectScope.TimerDisposableEffect(
    onEnter: State<() -> Unit>,
    onExit: State<() -> Unit>,
    onElapsedStart: State<(
        elapsedTimeMillis: Long
    ) -> Unit>,
    onElapsedStop: State<(
        elapsedTimeMillis: Long
    ) -> Unit>
): DisposableEffectResult {
    // Captured before both callbacks, so their running time counts toward the elapsed time.
    val start = System.nanoTime()

    onEnter.value()
    onExit.value()

    // Both elapsed callbacks are called together on disposal with one shared value.
    return ElapsedTimeReporter2(start, onElapsedStart, onElapsedStop)
}
