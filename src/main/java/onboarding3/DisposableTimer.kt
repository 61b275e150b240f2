/*
 * Disposable effect result that measures how long its effect lived and passes that time to two
 * callbacks.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class DisposableTimer(
    private val startTime: Long,
    private val onCloseCallback: State<(Long) -> Unit>,
    private val onDurationCallback: State<(Long) -> Unit>
) : DisposableEffectResult {
    override fun dispose() {
        // Whole milliseconds, truncated: 1,999,999 ns elapsed gives 1.
        val elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
        onCloseCallback.value.invoke(elapsed);
        onDurationCallback.value.invoke(elapsed)
    }
}
