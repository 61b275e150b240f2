/*
 * No-argument callback that sends each invocation to the view model's onSettingsClicked.
 */
package app.fenvevel

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel

class DismissAssistantAction(private val viewModel: SettingsSelveVioViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onSettingsClicked()
    }
}
