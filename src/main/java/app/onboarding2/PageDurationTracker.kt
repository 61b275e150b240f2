package app.onboarding2

import java.util.concurrent.TimeUnit
import textfield.i0_2
import app.units.m0_2
import app.units.q3_2

class PageDurationTracker(
    private val startTime: Long,
    private val pagerState: i0_2,
    private val callback: q3_2
) : m0_2 {

    // Reports the time elapsed since startTime together with the current page
    override fun f() {
        // The conversion truncates, so 1,999,999 ns reports as 1 ms. The page index is read when f
        // runs, not at construction.
        val duration = TimeUnit.NANOSECONDS.toMillis(
            System.nanoTime() - startTime
        )
        (callback.value as Function2<Long, Int, Unit>).invoke(
            duration,
            pagerState.j()
        )
    }
}
