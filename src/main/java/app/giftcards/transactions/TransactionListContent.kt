/*
 * Composable lambda object that shows the grouped transactions through TransactionDialog, passing
 * the title-to-items map and selection callback on unchanged; it holds no state beyond those two
 * values.
 */
package app.giftcards.transactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.asset.LocalizedText
import app.giftcard.model.GiftCardTransactionItem
import de.belnoza.ui.giftcards.overview.transactions.TransactionDialog

class TransactionListContent(
    private val groups: Map<LocalizedText, List<GiftCardTransactionItem>>,
    private val onSelect: (transaction: GiftCardTransactionItem) -> Unit
) : @Composable Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        TransactionDialog(groups, onSelect)
    }
}
