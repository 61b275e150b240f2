/*
 * Keeps a rescanned card's details as separate values rather than as a LoyaltyCardPlus, and passes
 * all nine to the reporter's rescanned method in constructor order.
 */
package de.belnoza.services.analytics.events

import de.belnoza.common.data.WrappedProvider
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.points.PointsState

/**
 * Barcode format, label and notes may be null and reach the reporter as null, while inputId and
 * inputType must always be given.
 */
class CardRescannedEvent(private val provider: WrappedProvider, private val cardBcFormat: BarcodeFormat?, private val inputId: String, private val cardLabel: String?,
                         private val hasCardPic: Boolean, private val cardNotes: String?, private val inputType: LoyaltyCardInputType,
                         private val pointsState: PointsState, private val alreLinState: AlreLinState) : AnalyticsEvent {

    override fun report(reporter: Reporter) {
        reporter.reportCardRescanned(provider, cardBcFormat, inputId, cardLabel, hasCardPic, cardNotes, inputType, pointsState, alreLinState)
    }
}
