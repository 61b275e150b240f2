package app.offers

import android.content.Context
import app.asset.CouponValidityText.validityText
import app.offer.model.Offer

class OfferLinkBuilder(val context: Context) {

    fun format(offer: Offer): String {
        // Returns the offer's validity text, built from validity and visibility.
        return validityText(
            offer.validity.from ?: offer.visibility.from ?: return "",
            offer.validity.until ?: offer.visibility.until ?: return "",
            context
        )
    }
}
