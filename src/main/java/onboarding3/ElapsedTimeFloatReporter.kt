/*
 * Effect result that, on dispose, passes the whole milliseconds elapsed since startTimeNanos to
 * the callback held in the State.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class ElapsedTimeFloatReporter(
    private val startTimeNanos: Long,
    private val callbackState: State<(Long) -> Unit>
) : DisposableEffectResult {

    override fun dispose() {
        // toMillis truncates, so 2,999,999 ns gives 2 ms.
        val elapsedMillis = TimeUnit.NANOSECONDS.toMillis(
            System.nanoTime() - startTimeNanos
        )
        callbackState.value(elapsedMillis)
    }
}
