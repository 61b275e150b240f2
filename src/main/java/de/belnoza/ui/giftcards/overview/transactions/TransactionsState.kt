/*
 * Holds the two states of the transactions screen: a loading splash while there are no
 * transactions, and a grouped list of transactions.
 */
package de.belnoza.ui.giftcards.overview.transactions

import app.account.clicks.LoadingSplashModel
import app.base.UiState
import app.giftcard.model.GiftCardTransactionItem
import app.imagery.ArgedString
import kotlinx.collections.immutable.ImmutableMap

sealed class TransactionsState : UiState() {
  data class NoTransactions(
    val loadingModel: LoadingSplashModel,
  ) : TransactionsState()

  /**
   * The transaction items are grouped under ArgedString keys. The click listener travels inside
   * the state. Because this is a data class, its equality also compares the listener's reference.
   */
  data class ShowTransactions(
    val transactions: ImmutableMap<ArgedString, List<GiftCardTransactionItem>>,
    val transactionClickListener: (GiftCardTransactionItem) -> Unit,
  ) : TransactionsState()
}
