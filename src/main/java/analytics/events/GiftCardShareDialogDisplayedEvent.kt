/*
 * Unlike the purchase history and scanning mode events, every field here is nullable, so the share
 * dialog can be reported without a card, product or identity.
 */
package analytics.events

import app.model.GiftCard
import app.model.GiftCardProduct
import app.tracking.AnalyticsReporter
import de.belnoza.syncclient.path.ResourcePath

data class GiftCardShareDialogDisplayedEvent(
    val giftCard: GiftCard?,
    val giftCardProduct: GiftCardProduct?,
    val giftCardIdentity: ResourcePath?
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.giftCardShareDialogDisplayed(giftCard, giftCardProduct, giftCardIdentity)
    }
}
