/*
 * Click callback that forwards WearablesSettingsAction to the advanced settings view model through
 * sendAction, with no other work.
 */
package settings.advanced

import de.belnoza.belnoza.feature.account.ui.more.AdvancedSettingsAction
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel

class SettingsAdvancedClickHandler(
    val viewModel: SettingsAdvancedViewModel
) : () -> Unit {

    override fun invoke(): Unit = viewModel.sendAction(
        action = AdvancedSettingsAction.WearablesSettingsAction
    )
}
