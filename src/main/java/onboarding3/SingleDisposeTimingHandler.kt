/*
 * One-callback form of DisposeTimingHandler: f() passes the truncated whole milliseconds since
 * startTime to the callback, which it reads from endState at that moment.
 */
package onboarding3

import java.util.concurrent.TimeUnit

class SingleDisposeTimingHandler(
        private val startTime: Long,
        endState: a0.k0_2<*>) : a0.K_2 {
    private val endState: a0.j1_2<*> = endState

    override fun f() {
        val elapsedTime = System.nanoTime() - startTime
        val elapsedTimeMs = TimeUnit.NANOSECONDS.toMillis(elapsedTime)
        val callback = endState.getValue_2() as (Long) -> Unit
        callback(elapsedTimeMs)
    }
}
