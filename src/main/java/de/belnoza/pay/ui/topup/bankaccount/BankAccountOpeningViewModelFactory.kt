package de.belnoza.pay.ui.topup.bankaccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the screen's view model through the factory injected into [activity].
 */
internal class BankAccountOpeningViewModelFactory(
    private val activity: BankAccountOpeningActivity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.viewModelFactory.create() as T
}
