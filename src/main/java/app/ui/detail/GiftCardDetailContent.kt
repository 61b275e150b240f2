/*
 * Composable slot that renders CollapsibleCard and renames its four stored values on the way. The
 * nullable owner becomes state, onAction becomes hasActiveBadge, onSave becomes onShowMenu and
 * onDelete becomes onDismiss.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import de.belnoza.ui.giftcards.detail.BackPressedHandler
import de.belnoza.ui.giftcards.detail.CollapsibleCard
import de.belnoza.ui.giftcards.detail.DeleteDialogShower
import de.belnoza.ui.giftcards.detail.KlarnaLinkAction

class GiftCardDetailContent(
    private val owner: BackPressedHandler?,
    private val onAction: () -> Unit,
    private val onSave: KlarnaLinkAction,
    private val onDelete: DeleteDialogShower,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CollapsibleCard(state = owner, hasActiveBadge = onAction, onShowMenu = onSave, onDismiss = onDelete)
    }
}
