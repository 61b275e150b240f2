/*
 * Click handler invoked as a plain function for a clickout product. If the product has a URL, it
 * opens that URL in the in-app browser with the coupon code and the offer's primary color. It then
 * copies the coupon code to the clipboard and dispatches a click event. A product without a URL is
 * only logged.
 */
package de.belnoza.belnoza.feature.offers.ui

import androidx.browser.customtabs.CustomTabsClient
import app.card.content.CardContent
import app.offers.detail.toColor
import analytics.events.ClickoutProductClickedEvent
import app.model.ClickoutProduct

class OpenProductAction(
    private val viewModel: OfferDetailViewModel,
    private val offer: CardContent.ClickoutProductCollection,
    private val product: ClickoutProduct,
    private val customTabsClient: CustomTabsClient?,
    private val selection: OfferDetailViewModel.Selection2?
) : () -> Unit {
    override fun invoke() {
        // Null when there is no selection or the selection carries no index; it is passed on as
        // is.
        val index = selection?.index

        val productUrl = product.url
        if (productUrl != null) {
            val browserParams = product.browser_parameters
            viewModel.showProductUrl(
                productUrl,
                offer,
                customTabsClient,
                browserParams?.onlineCouponCode,
                offer.colorScheme.colorPrimary?.toColor()
            )
            // Runs even when the coupon code is null, after the browser action has been sent.
            viewModel.copyToClipboard(browserParams?.onlineCouponCode)

            // pageNumber is the product's position in offer.products, or -1 if indexOf does not
            // find it.
            viewModel.analytics.get()
                .dispatch(
                    ClickoutProductClickedEvent(
                        offer = offer,
                        pageNumber = offer.products.indexOf(product),
                        product = product,
                        index = index
                    )
                )
        } else {
            // With no URL, no browser action, clipboard write or click event happens.
            app.logging.Logger2.d(Exception("no product url found"))
        }
    }
}
