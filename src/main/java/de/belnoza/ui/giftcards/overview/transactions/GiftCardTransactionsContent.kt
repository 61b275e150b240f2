/*
 * Shows the transaction history scaffold from the view model's UI state, redrawn on each change,
 * and lets the activity handle back.
 */
package de.belnoza.ui.giftcards.overview.transactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState

class GiftCardTransactionsContent(
    private val activity: GiftCardTransactionsActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Null before the first emission, and passed on unchanged.
        val uiState by activity.viewModel.uiStates.observeAsState()
        TransactionHistoryScaffold(
            state = uiState,
            onBackPressed = activity::onBackPressed,
        )
    }
}
