/*
 * Invoked as a function when a clickout product is shown. It sends ProductEvent at most once per
 * offer path and product position for the view model's lifetime, keeping the record in the view
 * model's shared trackedKeys map.
 */
package de.belnoza.belnoza.feature.offers.ui

import app.card.content.CardContent
import analytics.events.ProductEvent
import app.model.ClickoutProduct

class ProductViewedAction(
    private val viewModel: OfferDetailViewModel,
    private val offer: CardContent.ClickoutProductCollection,
    private val product: ClickoutProduct,
    private val selection: OfferDetailViewModel.Selection2?
) : () -> Unit {
    override fun invoke() {
        val index = selection?.index

        // The key joins the resource path and the list position, for example "<path>_2". Products
        // missing from the list get position -1 and share a single key.
        offer.products.indexOf(product).let { productIndex ->
            val trackingKey = "${offer.resourcePath}_$productIndex"
            // The key is marked before dispatching, so later views of the same product skip the
            // event.
            if (viewModel.trackedKeys[trackingKey] != true) {
                viewModel.trackedKeys[trackingKey] = true
                viewModel.analytics.get()
                    .dispatch(
                        ProductEvent(
                            source = offer,
                            position = productIndex,
                            product = product,
                            count = index
                        )
                    )
            }
        }
    }
}
