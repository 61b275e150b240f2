/*
 * Row click handler: invoking it sends the view model an OpenOrder action with the item's order
 * identity, leaving any navigation to the view model.
 */
package app.giftcards.ui

import app.giftcards.model.GiftCardTransactionItem
import de.belnoza.ui.giftcards.overview.transactions.GiftCardTransactionsViewModel
import de.belnoza.ui.giftcards.overview.transactions.TransactionsAction

class TransactionClickFunction(
    private val viewModel: GiftCardTransactionsViewModel
) : (GiftCardTransactionItem) -> Unit {
    override fun invoke(transaction: GiftCardTransactionItem) {
        viewModel.sendAction(TransactionsAction.OpenOrder(transaction.orderIdentity))
    }
}
