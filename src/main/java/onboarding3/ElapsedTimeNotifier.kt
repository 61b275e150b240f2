/*
 * On dispose, passes the elapsed time, in whole milliseconds since startTimeNanos, to the current
 * callback.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class ElapsedTimeNotifier(
    private val startTimeNanos: Long,
    private val callbackState: State<(Long) -> Unit>
) : DisposableEffectResult {

    override fun dispose() {
        // Both readings come from the monotonic System.nanoTime, so wall-clock changes don't
        // affect the result.
        val elapsedMillis = TimeUnit.NANOSECONDS.toMillis(
            System.nanoTime() - startTimeNanos
        )
        callbackState.value(elapsedMillis)
    }
}
