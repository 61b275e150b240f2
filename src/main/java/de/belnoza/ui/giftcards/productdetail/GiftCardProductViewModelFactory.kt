/*
 * Creates the product detail view model from two extras of the activity's launch intent, the
 * product path and the display source, and passes both to the injected factory. A missing product
 * path throws at the !!, and a missing display source fails the cast.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.events.giftcard2.GiftCardProductDisplaySource
import kotlin.reflect.KClass

class GiftCardProductViewModelFactory(
    private val activity: GiftCardProductDetailActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create(
            activity.intent.getParcelableExtra(
                "param_gift_card_product_identity"
            )!!,
            activity.intent.getSerializableExtra(
                "extra_gift_card_product_display_source"
            ) as GiftCardProductDisplaySource
        ) as T
    }

    /**
     * Both overloads that take extras end in the single-argument create, so CreationExtras are
     * ignored.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return create(modelClass.java, extras)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }
}
