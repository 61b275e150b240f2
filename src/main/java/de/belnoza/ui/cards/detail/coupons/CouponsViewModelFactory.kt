/*
 * Creates the coupons view model through the activity's injected factory, passing the card, the
 * activity and the serializable display source from the "key_source" extra. The modelClass
 * argument is ignored and the result is cast without a check.
 */
package de.belnoza.ui.cards.detail.coupons

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import events.cardlinkedcoupons.CardLinkedCouponsDisplaySource

class CouponsViewModelFactory(private val activity: CardDetailCouponsActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        with(activity) {
            viewModelFactory.create(
                card!!,
                this,
                intent.getSerializableExtra("key_source") as CardLinkedCouponsDisplaySource
            )
                    as T
        }
}
