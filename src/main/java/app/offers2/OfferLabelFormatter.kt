/*
 * Formats an offer's validity period as a date-range label through DateRangeText, or returns an
 * empty string when either bound is missing.
 */
package app.offers2

import android.content.Context
import app.card.content.CardContent
import app.imagery.DateRangeText

class OfferLabelFormatter(private val context: Context) {

    fun formatLabel(offer: CardContent): String {
        val from = offer.validity.from ?: return ""
        val until = offer.validity.until ?: return ""
        return DateRangeText.formatDateRange(from, until, context)
    }
}
