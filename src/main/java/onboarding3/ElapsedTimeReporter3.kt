/*
 * Disposal handler that measures the time since a nanoTime start and passes it in milliseconds to
 * the latest callback.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class ElapsedTimeReporter3(val startTime: Long, val currentOnTimeElapsed: State<(Long) -> Unit>): DisposableEffectResult {
  override fun dispose() {
    val elapsed = (TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime))
    currentOnTimeElapsed.value.invoke(elapsed)
  }
}
