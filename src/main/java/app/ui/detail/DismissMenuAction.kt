/*
 * Click action that runs onDismissed first and then collapses the menu by setting expandedState to
 * false.
 */
package app.ui.detail

import androidx.compose.runtime.MutableState
import de.belnoza.ui.giftcards.detail.DeleteDialogShower

class DismissMenuAction(
    private val onDismissed: DeleteDialogShower,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onDismissed.invoke()
        expandedState.value = false
    }
}
