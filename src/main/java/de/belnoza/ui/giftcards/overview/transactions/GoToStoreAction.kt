package de.belnoza.ui.giftcards.overview.transactions

/**
 * The empty-state button only sends OpenGiftCardStore through the view model.
 */
class GoToStoreAction constructor(
    private val viewModel: GiftCardTransactionsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(TransactionsAction.OpenGiftCardStore)
    }
}
