/*
 * Composable lambda object that renders one transaction row through TransactionDetailsContent with
 * the stored item and click callback; the composer and integer arguments are not used.
 */
package app.giftcards.transactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.giftcard.model.GiftCardTransactionItem
import de.belnoza.ui.giftcards.overview.transactions.TransactionDetailsContent

class TransactionItemContent(
    private val transaction: GiftCardTransactionItem,
    private val onClick: () -> Unit
) : @Composable Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        TransactionDetailsContent(transaction = transaction, onClick = onClick)
    }
}
