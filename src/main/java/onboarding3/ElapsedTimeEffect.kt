/*
 * Reports elapsed time when disposed: milliseconds since startInNs go to the displayed callback
 * first, then the closed callback.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.util.concurrent.TimeUnit

class ElapsedTimeEffect(
    private val startInNs: Long,
    private val onDisplayedCallback: MutableState<(Long) -> Unit>,
    private val onClosedCallback: MutableState<(Long) -> Unit>,
) :
    DisposableEffectResult {
    override fun dispose() {
        // Truncating conversion; with startInNs 1_000_000_000 and now 3_500_900_000 the callbacks
        // receive 2500.
        val elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startInNs)
        onDisplayedCallback.value.invoke(elapsed)
        onClosedCallback.value.invoke(elapsed)
    }
}
