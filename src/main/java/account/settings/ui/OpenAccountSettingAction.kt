/*
 * Zero-argument callback that asks the advanced-settings view model to show the lock dialog when
 * invoked.
 */
package account.settings.ui

import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedDialog
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel

class OpenAccountSettingAction(private val viewModel: SettingsAdvancedViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(SettingsAdvancedDialog.ShowBelnozaLockDialog)
    }
}
