/*
 * Starts a timed span. Invoke records System.nanoTime() before calling the first and then the
 * second start callback, so their run time counts. It returns a DisposeTimingHandler that later
 * reports the elapsed milliseconds to both end callbacks.
 */
package onboarding3

import kotlin.jvm.internal.Lambda

class TimingEffectFactory(
        firstStartState: a0.k0_2<() -> Unit>,
        secondStartState: a0.k0_2<() -> Unit>,
        firstEndState: a0.k0_2<(Long) -> Unit>,
        secondEndState: a0.k0_2<(Long) -> Unit>) : Lambda<a0.K_2>(1), (a0.L_2) -> a0.K_2 {
    private val firstStartState: a0.j1_2<() -> Unit> = firstStartState
    private val secondStartState: a0.j1_2<() -> Unit> = secondStartState
    private val firstEndState: a0.j1_2<(Long) -> Unit> = firstEndState
    private val secondEndState: a0.j1_2<(Long) -> Unit> = secondEndState

    /**
     * The receiver is unused; each invoke starts a new span with its own start time.
     */
    override fun invoke(`$this$DisposableEffect`: a0.L_2): a0.K_2 {
        val startTime = System.nanoTime()
        firstStartState.getValue_2().invoke()
        secondStartState.getValue_2().invoke()

        return DisposeTimingHandler(startTime, firstEndState as a0.k0_2<*>, secondEndState as a0.k0_2<*>)
    }

}
