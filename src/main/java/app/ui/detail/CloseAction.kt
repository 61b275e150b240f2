/*
 * Runs the close callback first and then hides the bound element by setting its visibility state
 * to false.
 */
package app.ui.detail

import androidx.compose.runtime.MutableState
import de.belnoza.ui.giftcards.detail.KlarnaLinkAction

class CloseAction(
    val onClose: KlarnaLinkAction,
    val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onClose()
        visible.value = false
    }
}
