/*
 * Builds the details view model from the extras of the launching intent by delegating to the
 * activity's injected factory.
 */
package de.belnoza.ui.giftcards.overview.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath

class TransactionDetailsViewModelFactory(
  private val activity: GiftCardTransactionsDetailsActivity,
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The order path extra is required, and if it is missing the !! throws. The success flag
    // defaults to false and becomes isPreview. The modelClass argument is ignored and the result
    // is cast without a check.
    return activity.viewModelFactory.create(
      resourcePath = activity.intent.getParcelableExtra<ResourcePath>("GIFT_CARD_ORDER_IDENTITY")!!,
      isPreview = activity.intent.getBooleanExtra("GIFT_CARD_SUCCESS", false),
    ) as T
  }
}
