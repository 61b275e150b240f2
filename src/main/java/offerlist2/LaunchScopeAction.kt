/*
 * When invoked, starts a coroutine in the view model's scope that applies a
 * NotificationPermissionOnDisplayDenied event to the view model.
 */
package offerlist2

import androidx.lifecycle.viewModelScope
import app.offerlist.viewmodel.NotificationPermissionOnDisplayDenied
import app.offerlist.viewmodel.OfferListViewModel
import kotlinx.coroutines.launch

class LaunchScopeAction(private val viewModel: OfferListViewModel) : () -> Unit {
    override fun invoke() {
        // applyEvent is called from a coroutine, so invoke returns without waiting for it.
        viewModel.viewModelScope.launch {
            viewModel.applyEvent(
                NotificationPermissionOnDisplayDenied()
            )
        }
    }
}
