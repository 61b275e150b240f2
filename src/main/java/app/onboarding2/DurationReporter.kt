package app.onboarding2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

/**
 * Reports the milliseconds passed since [startNanos] to [callback] when disposed.
 */
class DurationReporter(
    val startNanos: Long,
    val callback: State<(Long) -> Unit>
): DisposableEffectResult {

    override fun dispose() {
        // toMillis truncates. For example, 1,999,999 ns is reported as 1 ms.
        callback.value(System.nanoTime().minus(startNanos).let { nanos ->
            TimeUnit.NANOSECONDS.toMillis(nanos)
        })
    }

}
