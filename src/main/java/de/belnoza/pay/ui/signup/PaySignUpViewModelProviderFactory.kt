package de.belnoza.pay.ui.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the sign-up's view model through the factory injected into [activity].
 */
internal class PaySignUpViewModelProviderFactory(private val activity: PaySignUpActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.viewModelFactory.create() as T
}
