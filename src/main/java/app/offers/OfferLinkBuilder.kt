package app.offers

import android.content.Context
import app.asset.validityText
import app.offer.model.Offer

class OfferLinkBuilder(val context: Context) {

    fun buildOfferLink(offer: Offer): String {
        // Returns the issuer's validity text, built from validity and visibility.
        return validityText(
            offer.issuer.validity,
            offer.issuer.visibility,
            context
        )
    }
}
