/*
 * Holds the handlers for a collapsible card and renders the card on invoke, passing each stored
 * handler through unchanged. The scanning-mode click handler is read from the detail state and is
 * null whenever the state is null, so the card still renders before any state exists.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import de.belnoza.ui.giftcards.detail.BackPressedHandler
import de.belnoza.ui.giftcards.detail.CollapsibleCard
import de.belnoza.ui.giftcards.detail.DeleteDialogShower
import de.belnoza.ui.giftcards.detail.GiftCardDetailState
import de.belnoza.ui.giftcards.detail.KlarnaLinkAction

class ContentComposable(
    val onEdit: BackPressedHandler,
    val state: GiftCardDetailState?,
    val onDelete: KlarnaLinkAction,
    val onSave: DeleteDialogShower,
) {
    @Composable
    operator fun invoke() {
        CollapsibleCard(
            onEdit = onEdit,
            onScanningModeClicked = state?.onScanningModeClicked,
            onDelete = onDelete,
            onSave = onSave,
        )
    }
}
