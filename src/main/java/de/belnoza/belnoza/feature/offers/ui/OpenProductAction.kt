package de.belnoza.belnoza.feature.offers.ui

import android.graphics.Color
import app.offer.model.Offer
import app.analytics.events.BrataVexEvent
import app.model.ClickoutProduct

class OpenProductAction(
    private val viewModel: OfferDetailViewModel,
    private val offer: Offer.ClickoutProductCollection,
    private val product: ClickoutProduct,
    private val customTabsClient: w.c_2?,
    private val selection: OfferDetailViewModel.Selection2?
) : () -> Unit {
    override fun invoke() {
        val index = selection?.index

        val productUrl = product.url
        // Without a URL nothing opens, nothing is copied and no event is sent; the case is only
        // logged.
        if (productUrl != null) {
            val browserParams = product.browserParameters
            viewModel.showProductUrl(
                productUrl,
                offer,
                customTabsClient,
                browserParams?.onlineCouponCode,
                offer.colorScheme.background.let { Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt()) }
            )
            // This runs after the link is opened and also runs when the coupon code is null.
            viewModel.copyToClipboard(browserParams?.onlineCouponCode)

            viewModel.analytics.get()
                .dispatch(
                    BrataVexEvent(
                        offer = offer,
                        productIndex = offer.products.indexOf(product),
                        product = product,
                        rank = index
                    )
                )
        } else {
            app.logging.Logger2.d(Exception("no product url found"))
        }
    }
}
