/*
 * No-argument callback that sends each invocation to the view model's onSettingsCardClicked.
 */
package app.fenvevel

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel

class ResetAssistantAction(private val viewModel: SettingsSelveVioViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onSettingsCardClicked()
    }
}
