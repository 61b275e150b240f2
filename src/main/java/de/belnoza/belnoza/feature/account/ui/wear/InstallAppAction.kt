/*
 * Callable action that, when invoked, starts a coroutine in the view model's scope to sync data
 * with the given device.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import androidx.lifecycle.viewModelScope
import app.transfer.HuaweiDevice
import kotlinx.coroutines.launch

class InstallAppAction(
    val viewModel: SettingsWearablesViewModel,
    val device: HuaweiDevice
) : () -> Unit {

    override fun invoke() {
        // Returns immediately; viewModelScope cancels the sync if the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.huaweiWearEngineConnector.syncData(device)
        }
    }
}
