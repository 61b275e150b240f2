/*
 * Builds the text describing an offer's validity: the redeem date for redeemed offers, an empty
 * string when either validity date is missing, and otherwise a formatted date range.
 */
package de.belnoza.services.offers

import android.content.Context
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.offers.state.OfferStateService
import de.belnoza.belnoza.R
import de.belnoza.util.DateTimeHelper
import unnamed.DiagnosticLog
import unnamed.Lazy

class OfferFormatter(private val context: Context,
                     private val offerStateService: Lazy<OfferStateService>) {

    /**
     * Cases are tested in order, so a redeemed offer shows its redeem date even when its validity
     * fields are blank.
     */
    fun createValidityString(offer: Offer): String {
        when {
            offerStateService.get().isRedeemed(offer) -> {
                val redeemTime = offerStateService.get().getRedeemTime(offer)
                val redeemDate = DateTimeHelper.getDayMonthTimeDateFromMillis(redeemTime)
                return String.format(context.getString(R.string.coupon_redeemed_text), redeemDate)
            }
            // Null or whitespace-only dates are logged as an error rather than thrown, and the
            // caller gets an empty string.
            offer.validFrom.isNullOrBlank() || offer.validUntil.isNullOrBlank() -> {
                DiagnosticLog.logError(IllegalArgumentException("Offer with invalid validity ${offer.validFrom} - ${offer.validUntil}"))
                return ""
            }
            else -> return DateTimeHelper.createValidityString(offer.validFrom, offer.validUntil, context)
        }
    }

}
