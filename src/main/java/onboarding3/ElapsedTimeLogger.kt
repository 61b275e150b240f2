/*
 * Measures how long a Compose disposable effect stayed active: the caller passes a System.nanoTime
 * start, and dispose reports the elapsed whole milliseconds to a callback.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

/**
 * A [DisposableEffectResult] which passes the milliseconds elapsed since
 * [startTimeNanos] to [onElapsed].
 */
class ElapsedTimeLogger(
    val startTimeNanos: Long,
    val onElapsed: State<(
        elapsedTimeMillis: Long
    ) -> Unit>
) : DisposableEffectResult {
    override fun dispose() {
        val endTimerNanos = System.nanoTime()
        val elapsedTimeMillis = TimeUnit.NANOSECONDS.toMillis(endTimerNanos - startTimeNanos)

        // Reading value at dispose time invokes the latest callback held in the State, not the one
        // present at creation.
        onElapsed.value(
            elapsedTimeMillis
        )
    }
}
