package app.offers.detail

import analytics.events.RenroNiaPageButtonClickedEvent
import androidx.browser.customtabs.CustomTabsClient
import app.card.content.CardContent
import app.model.RenroNiaPage
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel

/**
 * Shop button of a carousel page: reports the click and opens the page's url in the in-app browser.
 */
class OpenProductAction(
    private val presenter: OfferDetailViewModel,
    private val offer: CardContent.Carousel,
    private val pageIndex: Int,
    private val page: RenroNiaPage,
    private val url: String,
    private val customTabsClient: CustomTabsClient?
) : () -> Unit {

    override fun invoke() {
        presenter.analytics.get().dispatch(RenroNiaPageButtonClickedEvent(offer, pageIndex, page, url))
        presenter.showProductUrl(url, offer, customTabsClient, null, offer.colorScheme.colorPrimary?.toColor())
    }
}
