/*
 * Composable slot that renders ConfirmRow, handing it the stored onClick callback as its only
 * argument.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import de.belnoza.ui.giftcards.detail.ConfirmRow

class GiftCardPlaceholderLambda(
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConfirmRow(onClick)
    }
}
