package app.offers.detail

import analytics.events.OnlineIxteRenButtonClickedEvent
import androidx.browser.customtabs.CustomTabsClient
import app.card.content.CardContent
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel

/**
 * Use button of an online coupon: opens the shop link, copies the coupon code and reports the click.
 */
class OnlineCouponButtonClick(
    private val customTabsClient: CustomTabsClient?,
    private val presenter: OfferDetailViewModel,
    private val offer: CardContent.OnlineCoupon
) : () -> Unit {

    override fun invoke() {
        val code = offer.button.browserParameters?.onlineCouponCode
        val url = offer.button.url
        if (url != null) {
            presenter.showProductUrl(url, offer, customTabsClient, code, offer.colorScheme.colorPrimary?.toColor())
        }
        presenter.copyToClipboard(code)
        presenter.analytics.get().dispatch(OnlineIxteRenButtonClickedEvent(offer))
    }
}
