/*
 * Forwards a tapped transaction item to the view model as an OpenTransactionDetails action
 * carrying the item's order path; the handler keeps no state of its own.
 */
package app.giftcards.transactions

import app.giftcard.model.GiftCardTransactionItem
import de.belnoza.ui.giftcards.overview.transactions.GiftCardTransactionsViewModel
import de.belnoza.ui.giftcards.overview.transactions.TransactionAction

class TransactionClickHandler(private val viewModel: GiftCardTransactionsViewModel) : Function1<GiftCardTransactionItem, Unit> {
    override fun invoke(item: GiftCardTransactionItem) {
        viewModel.sendAction(TransactionAction.OpenTransactionDetails(item.orderPath))
    }
}
