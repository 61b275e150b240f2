/*
 * Forwards a gift card, its product and its resource path to the reporter's share-dialog call. Any
 * of the three may be null, and nulls are passed on without checks.
 */
package app.analytics.events

import app.factories.EventReporter
import app.model.GiftCard
import app.model.GiftCardProduct
import de.belnoza.syncclient.path.ResourcePath

data class GiftCardShareDialogDisplayedEvent(
    private val giftCard: GiftCard?,
    private val giftCardProduct: GiftCardProduct?,
    private val giftCardIdentity: ResourcePath?
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportGiftCardShareDialogDisplayed(giftCard, giftCardProduct, giftCardIdentity)
    }
}
