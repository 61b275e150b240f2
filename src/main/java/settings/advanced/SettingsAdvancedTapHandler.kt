/*
 * Tap callback that forwards DeleteAccountAction to the advanced settings view model through
 * sendAction and does no other work itself.
 */
package settings.advanced

import de.belnoza.belnoza.feature.account.ui.more.AdvancedSettingsAction
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel

class SettingsAdvancedTapHandler(
    val viewModel: SettingsAdvancedViewModel
) : () -> Unit {

    override fun invoke(): Unit = viewModel.sendAction(
        action = AdvancedSettingsAction.DeleteAccountAction
    )
}
