/*
 * Extension functions that turn a StateFlow into a Compose State, and collect from the flow only
 * while the current lifecycle is at least a given state. The overload with no arguments calls the
 * full version with STARTED and an empty context. The full version starts the State at the flow's
 * current value and restarts collection when the flow, lifecycle, state or context changes.
 */
package lifecycle.compose

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Composable
@SuppressLint("StateFlowValueCalledInComposition")
fun <T> StateFlow<T>.collectAsStateWithLifecycle() = collectAsStateWithLifecycle(
    Lifecycle.State.STARTED,
    EmptyCoroutineContext
)

@Composable
@SuppressLint("StateFlowValueCalledInComposition")
fun <T> StateFlow<T>.collectAsStateWithLifecycle(
    minActiveState: Lifecycle.State,
    context: CoroutineContext
) : State<T> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    return produceState(value, this, lifecycle, minActiveState, context) {
        // INITIALIZED is rejected here, inside the producer, so a wrong argument fails when the
        // coroutine runs.
        require(minActiveState != Lifecycle.State.INITIALIZED) {
            "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
        }
        // If the lifecycle is already destroyed, the producer stops and the State keeps its first
        // value.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@produceState
        lifecycle.repeatOnLifecycle(minActiveState) {
            // When no context is given, collection runs directly, without a withContext switch.
            if (context == EmptyCoroutineContext) {
                collect { value = it }
            } else {
                withContext(context) {
                    collect { value = it }
                }
            }
        }
    }
}
