/*
 * Callback that pushes Unit into the view model's foreground highlight subject each time it is
 * invoked.
 */
package app.fenvevel

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel

class AssistantRefreshCallback(val viewModel: SettingsSelveVioViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.foregroundHighlightSubject.onNext(Unit)
    }
}
