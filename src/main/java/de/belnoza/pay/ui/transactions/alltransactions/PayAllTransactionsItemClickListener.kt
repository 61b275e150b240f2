package de.belnoza.pay.ui.transactions.alltransactions

import wallet.WalletService

/**
 * A click on a row of [activity]'s transaction list.
 */
internal class PayAllTransactionsItemClickListener(
    private val activity: PayAllTransactionsActivity
) : (WalletService.Transaction) -> Unit {
    override fun invoke(transaction: WalletService.Transaction) =
        activity.allTransactionsViewModel.onTransactionClicked(transaction)
}
