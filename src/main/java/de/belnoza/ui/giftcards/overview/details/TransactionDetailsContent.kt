/*
 * Composable body of the details screen. It observes the activity's view model states and hands
 * them to DetailScaffold, together with callbacks for back navigation and for opening notification
 * settings.
 */
package de.belnoza.ui.giftcards.overview.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import app.intent.NotificationSettingsIntent

internal class TransactionDetailsContent(
  private val activity: GiftCardTransactionsDetailsActivity,
) {
  @Composable
  operator fun invoke() {
    // This is null until the LiveData emits its first state, and DetailScaffold receives it
    // unchanged.
    val state = activity.viewModel.uiStates.observeAsState().value

    DetailScaffold(
      uiState = state,
      onBackPressed = activity::onBackPressed,
      onOpenNotificationSettings = {
        activity.startActivity(NotificationSettingsIntent.create(activity))
      },
      onActionPressed = null,
    )
  }
}
