/*
 * Builds the product detail view model from the launching activity's intent by reading the
 * product's resource path and display source and passing both to the activity's own view model
 * factory.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.analytics.events.giftcardproductdisplayed.GiftCardProductDisplaySource

class ProductDetailViewModelFactory(
    private val activity: GiftCardProductDetailActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = activity.viewModelFactory
        // The identity extra is required, and `!!` throws if it is absent.
        val path = activity.intent.getParcelableExtra<ResourcePath>(
            "param_gift_card_product_identity")!!

        // The cast throws if this extra is missing or has another type.
        val source = activity.intent.getSerializableExtra(
            "extra_gift_card_product_display_source"
        ) as GiftCardProductDisplaySource
        // The requested modelClass is never consulted, so this cast is unchecked.
        return factory.create(path, source) as T
    }
}
