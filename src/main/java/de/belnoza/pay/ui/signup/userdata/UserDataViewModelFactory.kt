package de.belnoza.pay.ui.signup.userdata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the screen's view model through the factory injected into [activity].
 */
internal class UserDataViewModelFactory(private val activity: PaySignUpUserDataActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.assistedFactory.create() as T
}
