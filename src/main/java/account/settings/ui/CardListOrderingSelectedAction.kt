/*
 * Zero-argument callback that, when invoked, asks the advanced-settings view model to show the
 * card-list sort dialog, carrying the mode it was built with.
 */
package account.settings.ui

import app.settings2.CardListOrderingMode
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedDialog
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel

class CardListOrderingSelectedAction(
    private val viewModel: SettingsAdvancedViewModel,
    private val mode: CardListOrderingMode
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(SettingsAdvancedDialog.ShowCardListSortDialog(
            cardListOrderingMode = mode))
    }
}
