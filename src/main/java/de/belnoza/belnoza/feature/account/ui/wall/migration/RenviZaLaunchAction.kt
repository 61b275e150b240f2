/*
 * Callback that starts dismissibleRegistrationCoroutine in the view model's scope, using the two
 * flags fixed at construction. invoke returns at once, and the coroutine keeps running after the
 * caller until it finishes or the view model scope is cancelled.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import wall.dismissibleRegistrationCoroutine

internal class RenviZaLaunchAction(
    private val viewModel: RenviZaViewModel,
    private val isNewUser: Boolean,
    private val showError: Boolean,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            dismissibleRegistrationCoroutine(
                viewModel = viewModel,
                isNewUser = isNewUser,
                showError = showError,
            )
        }
    }
}
