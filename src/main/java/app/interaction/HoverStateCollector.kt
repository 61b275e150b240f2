/*
 * Turns a stream of interactions into a hovered flag: each Hover is kept until a HoverExit naming
 * that instance arrives, and the flag is true while any remain open.
 */
package app.interaction

import androidx.compose.runtime.MutableState

internal suspend fun collectIsHovered(
    interactionSource: InteractionSource,
    isHovered: MutableState<Boolean>,
) {
    val hoverInteractions = mutableListOf<Hover>()
    interactionSource.interactions.collect { interaction ->
        when (interaction) {
            is Hover -> hoverInteractions.add(interaction)
            is HoverExit -> hoverInteractions.remove(interaction.hover)
        }
        isHovered.value = hoverInteractions.isNotEmpty()
    }
}
