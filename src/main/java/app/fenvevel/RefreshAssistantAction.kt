/*
 * No-argument callback that sends each invocation to the view model's onNotificationClicked.
 */
package app.fenvevel

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel

class RefreshAssistantAction(private val viewModel: SettingsSelveVioViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onNotificationClicked()
    }
}
