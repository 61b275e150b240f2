/*
 * Hands out the transactions view model from the activity's injected factory. It ignores
 * modelClass, casts without a check, and needs viewModelFactory to be set first.
 */
package de.belnoza.ui.giftcards.overview.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TransactionsViewModelFactory(
  private val activity: GiftCardTransactionsActivity,
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return activity.viewModelFactory.getViewModel() as T
  }
}
