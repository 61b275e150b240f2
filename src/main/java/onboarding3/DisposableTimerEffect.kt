/*
 * DisposableEffect body that runs onStart and returns an ElapsedTimeFloatReporter, so onElapsed
 * gets the milliseconds until the effect is disposed.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

class DisposableTimerEffect(
    private val onStart: State<() -> Unit>,
    private val onElapsed: State<(Long) -> Unit>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val nanoTime = System.nanoTime()
        // Reading value at call time uses whatever lambda the State holds at that moment.
        onStart.value()
        return ElapsedTimeFloatReporter(nanoTime, onElapsed)
    }
}
