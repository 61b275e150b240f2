/*
 * Suspends callers until r() first runs; after that, waitForFirstLayout returns at once. Only one
 * continuation is stored, so each new waiter chains to the one before it.
 */
package ui.lazy

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class AwaitFirstLayoutModifier : c2.v0_2 {
    private var firstLayoutDone = false
    private var firstLayoutContinuation: Continuation<Unit>? = null

    // Marks the first layout as done and releases a pending waiter.
    override fun r() {
        if (!firstLayoutDone) {
            firstLayoutDone = true
            firstLayoutContinuation?.resume(Unit)
            firstLayoutContinuation = null
        }
    }

    suspend fun waitForFirstLayout() {
        if (firstLayoutDone) {
            return
        }

        // The earlier waiter is resumed after this one, so one r() call releases every pending
        // waiter, newest first.
        val previousContinuation = firstLayoutContinuation
        suspendCoroutine { continuation ->
            firstLayoutContinuation = continuation
        }
        previousContinuation?.resume(Unit)
    }

}
