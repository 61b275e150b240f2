/*
 * Stores either an offer or a possibly null card in one untyped field tagged by kind, then picks
 * the matching reporter call.
 */
package app.analytics.events

import auth.AuthSource
import app.factories.EventReporter
import app.offer.model.Offer

class OfferEvent private constructor(val kind: Int, val const: Any?) : ReportableEvent {

    constructor(offer: Offer) : this(1, offer)

    constructor(card: AuthSource?) : this(0, card)

    // kind 0 carries a card, kind 1 an offer
    override fun report(reporter: EventReporter) {
        when (kind) {
            // These casts hold because only the two public constructors can build an instance, and
            // each fixes the kind to match its value type.
            1 -> reporter.reportOffer(const as Offer)
            else -> reporter.reportOfferCard(const as AuthSource?)
        }
    }
}
