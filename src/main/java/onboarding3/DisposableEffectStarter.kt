/*
 * DisposableEffect body that records a start time, runs the current onStart, and returns an
 * ElapsedTimeReporter3 built from that time and onElapsed.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

class DisposableEffectStarter(
    private val onStart: State<() -> Unit>,
    private val onElapsed: State<(Long) -> Unit>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The clock is read before onStart runs, so the callback's own run time falls inside the
        // measured span.
        val nanoTime = System.nanoTime()
        onStart.value()
        return ElapsedTimeReporter3(nanoTime, onElapsed)
    }
}
