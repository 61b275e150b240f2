package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

/** On dispose, passes the milliseconds elapsed since [startNanos] to the current [onElapsed]. */
class ElapsedTimeEffect2(
    val startNanos: Long,
    val onElapsed: State<(Long) -> Unit>,
) : DisposableEffectResult {
    override fun dispose() {
        // Truncates toward zero: 1,999,999 ns elapsed reports 1 ms, not 2.
        val elapsedMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
        onElapsed.value(elapsedMillis)
    }
}
