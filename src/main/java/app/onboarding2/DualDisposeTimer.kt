/*
 * Times a disposable effect like a single timer, but reports one elapsed duration in milliseconds
 * to two callbacks.
 */
package app.onboarding2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class DualDisposeTimer(
    val startNanos: Long,
    val firstCallback: State<(Long) -> Unit>,
    val secondCallback: State<(Long) -> Unit>
) : DisposableEffectResult {
    override fun dispose() {
        val elapsedTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
        // The duration is computed once, so both callbacks get the same value, first then second.
        firstCallback.value(elapsedTime)
        secondCallback.value(elapsedTime)
    }
}
