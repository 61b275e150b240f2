package de.belnoza.pay.ui.transactions.alltransactions

/**
 * What the user did on the transaction list.
 */
sealed class PayAllTransactionsQueryAction {
    /** The search text changed; null or blank shows all transactions. */
    data class QueryTextChangedAction(val query: String?) : PayAllTransactionsQueryAction()
}
