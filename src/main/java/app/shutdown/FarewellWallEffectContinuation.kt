/*
 * Reads the callback currently held in dismissState and calls it once.
 */
package app.shutdown

import androidx.compose.runtime.State

public suspend fun FarewellWallEffectContinuation(dismissState: State<() -> Unit>) {
  dismissState.value.invoke()
}
