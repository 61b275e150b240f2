/*
 * Function reference that launches onChangeSelveVioSetting on the bound view model's
 * viewModelScope for each toggle value. Invoke returns at once while the coroutine runs, and the
 * scope cancels the coroutine when the view model is cleared.
 */
package app.fenvevel

import androidx.lifecycle.viewModelScope
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel
import kotlinx.coroutines.launch

class SettingsToggleReference(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : Function1<Boolean, Unit> {

    override operator fun invoke(enabled: Boolean) {
        // The bound receiver must be a SettingsSelveVioViewModel, or the cast throws.
        val viewModel = receiver as SettingsSelveVioViewModel
        val viewModelScope = viewModel.viewModelScope

        viewModelScope.launch { onChangeSelveVioSetting(viewModel, enabled) }
    }
}
