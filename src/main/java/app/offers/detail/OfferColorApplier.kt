/*
 * Turns the coupon's primary color into an Android color int. Then, in this order, it shows the
 * button url with that color and text, copies the text and dispatches the copy-click event.
 */
package app.offers.detail

import android.graphics.Color
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import app.analytics.events.OnlineIxteRenCopyButtonClickedEvent
import app.offer.model.Offer

/**
 * Opens the coupon url in the coupon's color, copies the button text and dispatches the copy event
 */
class OfferColorApplier(
    private val launcher: w.c_2?,
    private val viewModel: OfferDetailViewModel,
    private val offerDetail: Offer.OnlineCoupon
) : () -> Unit {

    override fun invoke() {
        offerDetail.let { coupon ->
            coupon.button.run {
                val offerText = text.value
                val buttonUrl = url
                // Color.rgb expects each component in 0..255 and yields an opaque color; for
                // example 255, 0, 0 gives opaque red.
                val offerColor: Int = coupon.colorScheme.primary.run {
                    Color.rgb(red.toInt(), green.toInt(), blue.toInt())
                }
                viewModel.showProductUrl(buttonUrl, coupon, launcher, offerText, offerColor)
                // Reads the same button text as offerText, because coupon and offerDetail are the
                // same object.
                viewModel.copyToClipboard(offerDetail.button.text.value)
                viewModel.analytics.get().dispatch(OnlineIxteRenCopyButtonClickedEvent(offerDetail))
            }
        }
    }

}
