/*
 * Creates the detail view model through the activity's assisted factory, from the gift card path
 * and display source carried in the activity's intent.
 */
package de.belnoza.ui.giftcards.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.giftcard2.GiftCardDisplaySource
import de.belnoza.syncclient.path.ResourcePath

class GiftCardDetailViewModelFactory(private val activity: GiftCardDetailActivity) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val assistedFactory = activity.viewModelFactory
        // Missing extras fail here: the assertion throws on an absent path, and the cast below
        // throws on a null or wrongly typed source.
        val giftCardId = activity.intent.getParcelableExtra<ResourcePath>("GIFT_CARD_IDENTITY")!!
        val giftCardOrigin = activity.intent.getSerializableExtra("SOURCE") as GiftCardDisplaySource
        return assistedFactory.create(giftCardId, giftCardOrigin) as T
    }
}
