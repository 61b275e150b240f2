package app.analytics.events

import app.factories.EventReporter
import app.model.GiftCard
import de.belnoza.syncclient.path.ResourcePath
import events.giftcard2.GiftCardDisplayStartedSource

/**
 * A gift card's display was started from the card list (or its search).
 */
data class GiftCardDisplayStartedEvent(
    private val giftCard: GiftCard,
    private val giftCardIdentity: ResourcePath,
    private val source: GiftCardDisplayStartedSource
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.onGiftCardDisplayStarted(giftCard, giftCardIdentity, source)
    }
}
