/*
 * Callable object that forwards each invocation to the view model's onNotificationSettingsClick,
 * usable wherever a no-argument callback fits.
 */
package app.ui.assistant

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel

/**
 * Bound reference to [SettingsSelveVioViewModel.onNotificationSettingsClick].
 */
internal class OnTertiaryActionReference(
    private val viewModel: SettingsSelveVioViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onNotificationSettingsClick()
    }
}
