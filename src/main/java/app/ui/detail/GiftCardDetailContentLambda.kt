/*
 * Composable slot that renders ToggleSetting with the three callbacks it was built with. It passes
 * each one under the same parameter name and adds no logic of its own.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import de.belnoza.ui.giftcards.detail.DeleteDialogShower
import de.belnoza.ui.giftcards.detail.KlarnaLinkAction
import de.belnoza.ui.giftcards.detail.ToggleSetting

class GiftCardDetailContentLambda(
    private val onClick: () -> Unit,
    private val onSave: KlarnaLinkAction,
    private val onDelete: DeleteDialogShower,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToggleSetting(onClick = onClick, onSave = onSave, onDelete = onDelete)
    }
}
