/*
 * Callable object that forwards each invocation to the view model's onCardClick, usable as any
 * no-argument callback.
 */
package app.ui.assistant

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel

/**
 * Bound reference to [SettingsSelveVioViewModel.onCardClick].
 */
internal class OnPrimaryActionReference(
    private val viewModel: SettingsSelveVioViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onCardClick()
    }
}
