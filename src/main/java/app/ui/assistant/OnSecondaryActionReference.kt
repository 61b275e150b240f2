/*
 * Callable object that forwards each invocation to the view model's onSettingsClick, usable as any
 * no-argument callback.
 */
package app.ui.assistant

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel

/**
 * Bound reference to [SettingsSelveVioViewModel.onSettingsClick].
 */
internal class OnSecondaryActionReference(
    private val viewModel: SettingsSelveVioViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onSettingsClick()
    }
}
