/*
 * One-argument callback that reads its value as the offer-notification flag and launches the
 * change request in viewModelScope, so the work is cancelled with the view model.
 */
package account.settings.ui

import androidx.lifecycle.viewModelScope
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel
import kotlinx.coroutines.launch

class NotificationChangeHandler(private val viewModel: SettingsAdvancedViewModel) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The value must be a Boolean; the cast throws for anything else, null included.
        val offerNotificationsEnabled = value as Boolean
        viewModel.viewModelScope.launch {
            viewModel.offerNotificationChangeRequest(offerNotificationsEnabled)
        }
    }
}
