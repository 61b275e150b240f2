/*
 * Dispatches each call to one of three unrelated behaviours by kind, casting both the argument and
 * the captured value inside the chosen branch; an argument or captured value of the wrong type
 * fails with ClassCastException.
 */
package giftcard.claim

import androidx.compose.foundation.lazy.LazyListScope
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

/**
 * Kind 0 adds the title item to a lazy list; kind 1 handles a closed input
 * connection and reports when no connection is left; any other kind completes
 * the captured future from the completion cause.
 */
internal class ClaimMultiLambda(
    private val kind: Int,
    private val captured: Any,
) : Function1<Any?, Unit> {

    override fun invoke(w: Any?) {
        when (kind) {
            0 -> {
                val scope = w as LazyListScope
                val title = captured as String
                scope.item { ClaimTextItem(title)() }
            }
            1 -> {
                val closedConnection = w as b1.w_2
                closedConnection.a()
                val session = captured as N0.V0_2
                val connections = session.d
                // Stays -1 if no weak reference points to a connection equal to the closed one;
                // cleared references return null and never match.
                var index = -1
                for (i in 0 until connections.c) {
                    if ((connections.a[i] as WeakReference<*>).get() == closedConnection) {
                        index = i
                        break
                    }
                }
                if (index >= 0) {
                    connections.t(index)
                }
                // Runs whether or not a match was found.
                if (connections.q()) {
                    session.b.invoke()
                }
            }
            else -> {
                val error = w as Throwable?
                val future = (captured as V2.l_2).b
                // A null cause means normal completion, so the future must already be done;
                // otherwise require throws IllegalArgumentException.
                if (error == null) {
                    require(future.isDone)
                } else if (error is CancellationException) {
                    future.cancel(true)
                } else {
                    // A wrapped error is unwrapped by one level, and an error without a cause is
                    // passed as is.
                    future.k(error.cause ?: error)
                }
            }
        }
    }
}
