/*
 * Callback that, when invoked, sends the Retry action to its transactions view model.
 */
package de.belnoza.ui.giftcards.overview.transactions

internal class RetryAction(private val viewModel: GiftCardTransactionsViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.sendAction(TransactionsAction.Retry)
    }
}
