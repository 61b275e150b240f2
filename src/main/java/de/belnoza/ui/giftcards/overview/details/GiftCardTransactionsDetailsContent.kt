/*
 * Draws the purchase screen from the details view model's state and sends back and
 * notification-settings actions to the activity.
 */
package de.belnoza.ui.giftcards.overview.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.giftcard.PurchaseScreen

class GiftCardTransactionsDetailsContent(
    private val activity: GiftCardTransactionsDetailsActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Null until the state LiveData first emits; PurchaseScreen receives that null as is.
        val uiState by activity.viewModel.state.observeAsState()

        PurchaseScreen(
            state = uiState,
            onBackPressed = activity::onBackPressed,
            onOpenNotificationSettings = activity::getOpenNotificationSettings,
        )
    }
}
