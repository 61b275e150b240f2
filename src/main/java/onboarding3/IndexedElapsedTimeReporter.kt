/*
 * On dispose, sends the fixed page index and the truncated milliseconds since startTimeNanos to
 * the callback current at that moment.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class IndexedElapsedTimeReporter(
    private val startTimeNanos: Long,
    private val page: Int,
    private val callbackState: State<(Int, Long) -> Unit>
) : DisposableEffectResult {

    override fun dispose() {
        val elapsedMillis = TimeUnit.NANOSECONDS.toMillis(
            System.nanoTime() - startTimeNanos
        )
        // Argument order is page first, then milliseconds.
        callbackState.value(page, elapsedMillis)
    }
}
