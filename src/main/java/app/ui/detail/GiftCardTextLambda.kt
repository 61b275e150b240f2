/*
 * Composable slot that renders InfoRowAction with the text and click callback fixed at
 * construction.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import de.belnoza.ui.giftcards.detail.InfoRowAction

class GiftCardTextLambda(
    private val text: String,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InfoRowAction(text = text, onClick = onClick)
    }
}
