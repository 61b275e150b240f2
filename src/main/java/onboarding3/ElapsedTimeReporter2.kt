/*
 * Times a disposable effect and, on dispose, gives one elapsed millisecond figure to two
 * callbacks, each read from its State at that moment.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

/**
 * A [DisposableEffectResult] which passes the milliseconds elapsed since
 * [startTimeNanos] to both [onStartTimer] and [onStopTimer].
 */
class ElapsedTimeReporter2(
    val startTimeNanos: Long,
    val onStartTimer: State<(elapsedTimeMillis: Long) -> Unit>,
    val onStopTimer: State<(elapsedTimeMillis: Long) -> Unit>
) : DisposableEffectResult {
    override fun dispose() {
        val endTimerNanos = System.nanoTime()
        // toMillis truncates, so 1,999,999 ns elapsed reports 1 ms.
        val elapsedTimeMillis = TimeUnit.NANOSECONDS.toMillis(endTimerNanos - startTimeNanos)

        // onStartTimer runs before onStopTimer, and both receive the identical value.
        onStartTimer.value(elapsedTimeMillis)
        onStopTimer.value(elapsedTimeMillis)
    }
}
