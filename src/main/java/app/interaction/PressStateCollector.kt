/*
 * Derives a pressed flag from interactions: each Press stays in a list until a cancel or release
 * naming that instance arrives, so overlapping presses keep the flag true until the last one ends.
 */
package app.interaction

import androidx.compose.runtime.MutableState

internal suspend fun collectIsPressed(
    interactionSource: InteractionSource,
    isPressed: MutableState<Boolean>,
) {
    val pressInteractions = mutableListOf<Press>()
    interactionSource.interactions.collect { interaction ->
        when (interaction) {
            is Press -> pressInteractions.add(interaction)
            is PressCancel -> pressInteractions.remove(interaction.press)
            is PressRelease -> pressInteractions.remove(interaction.press)
        }
        isPressed.value = pressInteractions.isNotEmpty()
    }
}
