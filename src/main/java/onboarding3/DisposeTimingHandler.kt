/*
 * TimingEffectFactory.invoke returns this handler. When f() runs, it measures the milliseconds
 * since startTime and passes that value to the first end callback, then to the second.
 */
package onboarding3

import java.util.concurrent.TimeUnit

class DisposeTimingHandler(
        private val startTime: Long,
        firstEndState: a0.k0_2<*>,
        secondEndState: a0.k0_2<*>) : a0.K_2 {
    private val firstEndState: a0.j1_2<*> = firstEndState
    private val secondEndState: a0.j1_2<*> = secondEndState

    override fun f() {
        val elapsedTime = System.nanoTime() - startTime
        // The conversion truncates, so 1,999,999 ns elapsed reports 1 ms.
        val elapsedTimeMs = TimeUnit.NANOSECONDS.toMillis(elapsedTime)
        val firstCallback = firstEndState.getValue_2() as (Long) -> Unit
        firstCallback(elapsedTimeMs)

        val secondCallback = secondEndState.getValue_2() as (Long) -> Unit
        secondCallback(elapsedTimeMs)

    }
}
