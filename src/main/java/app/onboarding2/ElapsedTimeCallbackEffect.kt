/*
 * On dispose, passes the milliseconds elapsed since startTime to whichever callback the State
 * holds at that moment.
 */
package app.onboarding2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class ElapsedTimeCallbackEffect(
    private val startTime: Long,
    private val callback: State<Function1<Long, Unit>>,
) : DisposableEffectResult {
    override fun dispose() {
        // startTime must be a System.nanoTime reading; 1,999,999 ns truncates to 1 ms.
        val elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
        callback.value.invoke(elapsed)
    }
}
