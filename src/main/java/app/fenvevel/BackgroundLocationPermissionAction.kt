/*
 * Click handler for the background location request. It records an assistant-hint-cancelled
 * analytics event for the card assistant settings source, logs the request and then sends
 * AssistantEventSecond to the view model.
 */
package app.fenvevel

import app.analytics.events.AssistantHintCancelledEvent
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantEvent
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel
import enummapping.CardDetailAnalyticsEvent
import logging.Logger

class BackgroundLocationPermissionAction(private val viewModel: SettingsSelveVioViewModel) : () -> Unit {
    override fun invoke() {
        // The foreground location action uses the same CARD_ASSISTANT_SETTINGS source, so this
        // event alone cannot tell the two apart.
        viewModel.analytics.get().dispatch(AssistantHintCancelledEvent(CardDetailAnalyticsEvent.CARD_ASSISTANT_SETTINGS))
        Logger.log("SettingsSelveVioViewModel::backgroundLocationPermissionRequest:request")
        // Dispatches AssistantEventSecond after the analytics event and the log line.
        viewModel.sendAction(AssistantEvent.AssistantEventSecond)
    }
}
