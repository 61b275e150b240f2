/*
 * Click callback that asks the advanced settings view model, through sendAction, to show the card
 * list sort dialog for the mode captured at construction.
 */
package settings.advanced

import app.settings4.CardListMode
import de.belnoza.belnoza.feature.account.ui.more.AdvancedSettingsAction
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel

class CardListOrderingAction(
    val viewModel: SettingsAdvancedViewModel,
    val mode: CardListMode
) : () -> Unit {

    override fun invoke(): Unit = viewModel
        .sendAction(AdvancedSettingsAction.ShowCardListSortDialogAction(mode))
}
