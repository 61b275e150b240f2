/*
 * Function object that sets a shared menu-expanded flag to false.
 */
package giftcards.detail.compose

import androidx.compose.runtime.MutableState

/**
 * Collapses the menu.
 */
internal class ResetFlagAction(
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Calling this when the flag is already false leaves it false.
     */
    override fun invoke() {
        menuExpanded.value = false
    }
}
