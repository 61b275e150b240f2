/*
 * Draws the body of the transactions screen for one state, inside a box padded by the given values
 * and aligned to the top start.
 */
package de.belnoza.ui.giftcards.overview.transactions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose.LoadingSplashContent

class TransactionsScreenContent(
  private val state: TransactionsState?,
) {

  @Composable operator fun invoke(padding: PaddingValues) {
    Box(
      modifier = Modifier
        .padding(padding),
      contentAlignment = Alignment.TopStart,
    ) {
      // The when is exhaustive over the sealed states plus null. A null state draws nothing.
      // NoTransactions shows the loading splash. ShowTransactions passes the grouped map and the
      // click listener to transactionDialog.
      when (state) {
        is TransactionsState.NoTransactions ->
          LoadingSplashContent(
            state.loadingModel,
          )

        is TransactionsState.ShowTransactions -> transactionDialog(
          transactions = state.transactions,
          transactionClickListener = state.transactionClickListener,
        )

        null -> Unit
      }
    }
  }
}
