/*
 * When disposed as a Compose effect result, measures the milliseconds since a start time taken
 * from System.nanoTime. It passes that figure and the result of tracker.j() to the callback that
 * the state holds at that moment.
 */
package onboarding3

import N.T_2
import N.b_2
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class ElapsedTimeReporter(
    startTimeNanos: Long,
    tracker: b_2,
    timerState: MutableState<(Long, Int) -> Unit>,
) : DisposableEffectResult {
    val startTimeNanos: Long = startTimeNanos
    val tracker: T_2 = tracker
    val timerState: State<(Long, Int) -> Unit> = timerState

    override fun dispose() {
        // Reports the milliseconds passed since start together with the tracker's current value
        val elapsed: Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - this.startTimeNanos)
        // Reading value at dispose time rather than at construction picks up the newest callback
        // stored in the state.
        this.timerState.value.invoke(elapsed, this.tracker.j())
    }
}
