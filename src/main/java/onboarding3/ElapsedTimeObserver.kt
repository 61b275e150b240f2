/*
 * Measures how long a disposable effect stayed active and passes that duration, in milliseconds,
 * to a callback when the effect ends.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

/**
 * Reports the milliseconds elapsed since [startNanos] when the effect is disposed.
 */
internal class ElapsedTimeObserver(
    private val startNanos: Long,
    private val onTimeElapsed: State<(Long) -> Unit>
) : DisposableEffectResult {
    override fun dispose() {
        // nanoTime is monotonic, so wall-clock changes do not affect the difference.
        val elapsedTimeNanos = System.nanoTime() - startNanos
        // toMillis truncates, so 1,999,999 ns becomes 1 ms.
        val elapsedTimeMillis = TimeUnit.NANOSECONDS.toMillis(elapsedTimeNanos)
        // The callback is read from State at dispose time, so the most recently supplied lambda is
        // the one called.
        onTimeElapsed.value(elapsedTimeMillis)
    }
}
