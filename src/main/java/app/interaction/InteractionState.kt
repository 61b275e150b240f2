/*
 * Exposes focus as Compose state: a remembered flag is set by an effect that collects the source's
 * interactions, keeping each Focus until an Unfocus naming it arrives.
 */
package app.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun collectIsFocusedAsState(interactionSource: InteractionSource): MutableState<Boolean> {
    val isFocused = remember { mutableStateOf(false) }
    // Keyed on the source, so passing a new one cancels this collector and starts a fresh one with
    // an empty list.
    LaunchedEffect(interactionSource) {
        val focusInteractions = mutableListOf<Focus>()
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is Focus -> focusInteractions.add(interaction)
                is Unfocus -> focusInteractions.remove(interaction.focus)
            }
            isFocused.value = focusInteractions.isNotEmpty()
        }
    }
    return isFocused
}
