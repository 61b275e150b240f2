/*
 * Renders OnlinePinRow with the stored text and click callback. It passes the saved flags rather
 * than the force argument, and here the flags come first in the argument order.
 */
package giftcards.detail.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.detail.OnlinePinRow

class LabelComposable(
    val changed: Int,
    val text: String,
    val onClick: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        OnlinePinRow(
            updateChangedFlags(changed or 1),
            composer,
            text,
            onClick
        )
    }
}
