/*
 * Click handler for the notification permission request. It records an assistant-hint-cancelled
 * analytics event, logs the request and then sends AssistantEventThird to the view model.
 */
package app.fenvevel

import app.analytics.events.AssistantHintCancelledEvent
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantEvent
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel
import enummapping.CardDetailAnalyticsEvent
import logging.Logger

class NotificationPermissionAction(private val viewModel: SettingsSelveVioViewModel) : () -> Unit {
    override fun invoke() {
        // Uses the notification-permission-request source, while both location actions use the
        // settings source.
        viewModel.analytics.get().dispatch(AssistantHintCancelledEvent(CardDetailAnalyticsEvent.CARD_ASSISTANT_NOTIFICATION_PERMISSION_REQUEST))
        Logger.log("SettingsSelveVioViewModel::notificationPermissionRequest:request")
        // Dispatches AssistantEventThird after tracking and logging.
        viewModel.sendAction(AssistantEvent.AssistantEventThird)
    }
}
