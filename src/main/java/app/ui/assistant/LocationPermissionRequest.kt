/*
 * Runs as a plain click handler that reports a permission-hint event tagged with the
 * card-assistant-settings trigger, logs the request, and then sends AssistantEventSecond to the
 * view model. The report and the log line come before the action is dispatched.
 */
package app.ui.assistant

import analytics.events.PermissionHintShownEventV3
import app.mapping.PermissionRequestTrigger
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantEvent
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel
import logging.Logger

class LocationPermissionRequest(
    private val viewModel: SettingsSelveVioViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.analytics.get().report(
            event = PermissionHintShownEventV3(
                permission = PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS,
            ),
        )
        Logger.log("SettingsSelveVioViewModel::foregroundLocationPermissionRequest:request")
        viewModel.sendAction(AssistantEvent.AssistantEventSecond)
    }
}
