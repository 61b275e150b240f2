/*
 * Backs a mutable source with a shared flow that has no replay and 16 buffered slots; when full it
 * drops the oldest pending interaction, so emit never suspends and tryEmit succeeds.
 */
package app.interaction

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class MutableInteractionSourceImpl : MutableInteractionSource {

    override val interactions = MutableSharedFlow<Interaction>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun tryEmit(interaction: Interaction): Boolean {
        return interactions.tryEmit(interaction)
    }

    override suspend fun emit(interaction: Interaction) {
        interactions.emit(interaction)
    }
}
