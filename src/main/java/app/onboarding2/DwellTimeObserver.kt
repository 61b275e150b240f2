/*
 * Converts the time since a start mark to milliseconds when f runs, for callbacks held in q3_2
 * values.
 */
package app.onboarding2

import java.util.concurrent.TimeUnit
import app.units.m0_2
import app.units.q3_2

class DwellTimeObserver(
    private val startTime: Long,
    private val durationListener: q3_2,
    private val secondaryDurationListener: q3_2,
) : m0_2 {

    // Reports the time elapsed since startTime to both listeners
    override fun f() {
        // startTime must be a System.nanoTime reading; truncation means 2,999,999 ns gives 2 ms.
        val elapsed = TimeUnit.NANOSECONDS.toMillis(
            System.nanoTime() - startTime
        )
        (durationListener.value as Function1<Long, Unit>).invoke(elapsed)
        (secondaryDurationListener.value as Function1<Long, Unit>).invoke(elapsed)
    }
}
