package de.belnoza.pay.ui.signup.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the screen's view model through the factory injected into [activity].
 */
internal class PaymentCardViewModelFactory(private val activity: PaySignUpPaymentCardActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.viewModelFactory.create() as T
}
