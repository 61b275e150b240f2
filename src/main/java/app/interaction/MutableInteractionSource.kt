/*
 * Adds emission to a source: tryEmit reports success without suspending, while emit may suspend.
 */
package app.interaction

import androidx.compose.runtime.Stable

@Stable
interface MutableInteractionSource : InteractionSource {

    fun tryEmit(interaction: Interaction): Boolean

    suspend fun emit(interaction: Interaction)
}
