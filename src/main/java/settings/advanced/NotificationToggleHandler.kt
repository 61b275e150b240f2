/*
 * Handles the notifications switch. In a coroutine on viewModelScope it stores the new value
 * through the legacy setter. It then dispatches one analytics event for on and a different one for
 * off.
 */
package settings.advanced

import androidx.lifecycle.viewModelScope
import app.analytics.events.ReporterChoiceEvent
import app.analytics.events.SimpleTaggedEvent
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel
import kotlinx.coroutines.launch

class NotificationToggleHandler(
    val viewModel: SettingsAdvancedViewModel
) : (Boolean) -> Unit {

    override fun invoke(active: Boolean) {
        viewModel.viewModelScope.launch {
            val settingsService = viewModel.settingsService
            settingsService.get().setNotificationsEnabledLegacy(active)
            // Analytics follow the save and use the same value. For example, false stores
            // "disabled" and then sends ReporterChoiceEvent.
            when {
                active -> {
                    viewModel.analytics.get().dispatch(
                        SimpleTaggedEvent(1)
                    )
                }

                else -> {
                    viewModel.analytics.get().dispatch(
                        ReporterChoiceEvent(2)
                    )
                }
            }
        }
    }
}
