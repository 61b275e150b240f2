package app.offers.detail

import analytics.events.FlyerOfferButtonClickedEvent
import androidx.browser.customtabs.CustomTabsClient
import app.card.content.CardContent
import app.model.FlyerOfferButton
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel

/**
 * Button of a flyer: reports the click and opens the button's url in the in-app browser.
 */
class OnHotspot(
    private val presenter: OfferDetailViewModel,
    private val offer: CardContent.Flyer,
    private val button: FlyerOfferButton,
    private val customTabsClient: CustomTabsClient?
) : () -> Unit {

    override fun invoke() {
        presenter.analytics.get().dispatch(FlyerOfferButtonClickedEvent(offer))
        val url = button.url ?: return
        presenter.showProductUrl(url, offer, customTabsClient, null, offer.colorScheme.colorPrimary?.toColor())
    }
}
