package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Producer for a callbackFlow: sends whether [lifecycle] is at least STARTED (the app is in the
 * foreground) on every lifecycle event, until the flow is cancelled.
 */
class LifecycleEventProducer(private val lifecycle: Lifecycle) :
    suspend (ProducerScope<Boolean>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Boolean>) {
        val observer = LifecycleEventObserver { _, _ ->
            scope.trySend(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        }
        lifecycle.addObserver(observer)
        scope.awaitClose { lifecycle.removeObserver(observer) }
    }
}
