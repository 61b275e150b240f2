/*
 * Builds the details view model from the order path and success flag that the launching intent
 * carries.
 */
package de.belnoza.ui.giftcards.overview.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath

internal class DetailsViewModelFactory(
    private val activity: GiftCardTransactionsDetailsActivity
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and casts the result; a missing order path extra throws at !!, and a
     * missing success flag means false.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.create(
            activity.intent.getParcelableExtra<ResourcePath>("GIFT_CARD_ORDER_IDENTITY")!!,
            activity.intent.getBooleanExtra("GIFT_CARD_SUCCESS", false)
        ) as T
}
