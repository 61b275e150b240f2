package de.belnoza.pay.ui.transactions.alltransactions

import ui.mvi.UiAction

/**
 * What the transaction list is told to do.
 */
sealed class PayAllTransactionsAction : UiAction() {
    /** Open the details of the transaction at [path] (its id at the pay backend). */
    data class OpenTransactionDetailsAction(val path: String) : PayAllTransactionsAction()
}
