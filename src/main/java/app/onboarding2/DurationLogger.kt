/*
 * Turns nanoseconds elapsed since startNanos into whole milliseconds and hands that one value to
 * two recorders, primary first.
 */
package app.onboarding2

import app.units.Disposable
import app.units.UsageWindow
import java.util.concurrent.TimeUnit

internal class DurationLogger(
    private val startNanos: Long,
    private val primaryRecorder: UsageWindow<(Long) -> Unit>,
    private val secondaryRecorder: UsageWindow<(Long) -> Unit>,
) : Disposable {
    /**
     * startNanos must be a System.nanoTime reading, since only differences between nanoTime values
     * mean anything.
     */
    override fun reportElapsed() {
        // Report duration in milliseconds
        val durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
        primaryRecorder.value(durationMs)
        secondaryRecorder.value(durationMs)
    }
}
