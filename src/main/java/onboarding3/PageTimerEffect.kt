/*
 * Serves as the body of a DisposableEffect: it notes System.nanoTime, runs both actions in order
 * on entry, and returns an ElapsedTimeEffect that carries that start time and the two timing
 * callbacks.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

class PageTimerEffect(
    private val onStartAction: State<() -> Unit>,
    private val onDisposeAction: State<() -> Unit>,
    private val onTimeStart: State<(Long) -> Unit>,
    private val onTimeEnd: State<(Long) -> Unit>
) : (DisposableEffectScope) -> DisposableEffectResult {
    
    /**
     * Each action is read from its State at call time, so the latest lambda runs.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val startTime = System.nanoTime()

        // Execute start action
        onStartAction.value.invoke()

        // Execute the second action, also on entry
        onDisposeAction.value.invoke()
        
        // Return elapsed time handlers
        return ElapsedTimeEffect(startTime, onTimeStart, onTimeEnd)
    }
}
