/*
 * Click callback that opens the offer detail screen for the bound offer's resource path, with the
 * loyalty-card offer list as the open source and the clicked view passed along.
 */
package app.offers.ui2

import android.view.View
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.ui.cards.detail.offers.CardDetailOffersActivity
import app.events.offeropen.OfferOpenSource
import app.offer.model.OfferBundle

class OfferItemClickHandler(
    val offersSource: OfferBundle,
    val activity: CardDetailOffersActivity
) : (View) -> Unit {
    override fun invoke(itemView: View) {
        OfferDetailActivity.Launcher.launch(
            activity,
            offersSource.offer.resourcePath,
            OfferOpenSource.LOYALTY_CARD_OFFER_LIST,
            itemView
        )
    }
}
