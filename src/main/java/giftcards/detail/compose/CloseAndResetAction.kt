/*
 * Function object that runs a dismiss callback and clears a shared Boolean menu state.
 */
package giftcards.detail.compose

import androidx.compose.runtime.MutableState

/**
 * Runs [onDismiss], then collapses the menu.
 */
internal class CloseAndResetAction(
    private val onDismiss: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    /**
     * If onDismiss throws, menuExpanded keeps its current value.
     */
    override fun invoke() {
        onDismiss()
        menuExpanded.value = false
    }
}
