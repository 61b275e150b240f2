/*
 * Function object that flips a shared Boolean menu state on each call.
 */
package giftcards.detail.compose

import androidx.compose.runtime.MutableState

/**
 * Flips [menuExpanded].
 */
internal class ToggleVisibilityAction(
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Reads then writes the state: false becomes true, and a second call restores false.
     */
    override fun invoke() {
        menuExpanded.value = !menuExpanded.value
    }
}
