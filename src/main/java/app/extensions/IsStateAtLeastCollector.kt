/*
 * Emits whether a lifecycle is at least a given state: the current answer is sent first, then an
 * observer is added and kept until the producer closes.
 */
package app.extensions

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Boolean>.isStateAtLeast(
    lifecycle: Lifecycle,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
) {
    fun isStateAtLeast() =
        lifecycle.currentState.isAtLeast(minState)

    send(isStateAtLeast())

    val observer =
        StateObserver(
            this,
            minState,
        )

    lifecycle.addObserver(observer)

    awaitClose {
        // Runs once the channel closes or collection is cancelled.
        lifecycle.removeObserver(observer)
    }
}
