/*
 * Times a disposable effect: on dispose it passes the milliseconds since startNanos to the
 * callback's current value.
 */
package app.onboarding2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class DisposeTimer(
    val startNanos: Long,
    val callback: State<(Long) -> Unit>
) : DisposableEffectResult {
    override fun dispose() {
        // toMillis truncates, so 1,999,999 ns reports 1 ms.
        val elapsedTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
        callback.value(elapsedTime)
    }
}
