/*
 * Row-scoped composable slot that renders ToggleSetting, passing onBack as its onClick along with
 * onSave and onDelete. This is the same wiring GiftCardDetailContentLambda uses outside a row.
 */
package app.ui.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import de.belnoza.ui.giftcards.detail.DeleteDialogShower
import de.belnoza.ui.giftcards.detail.KlarnaLinkAction
import de.belnoza.ui.giftcards.detail.ToggleSetting

class GiftCardTopBarContent(
    private val onBack: () -> Unit,
    private val onSave: KlarnaLinkAction,
    private val onDelete: DeleteDialogShower,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        ToggleSetting(onClick = onBack, onSave = onSave, onDelete = onDelete)
    }
}
