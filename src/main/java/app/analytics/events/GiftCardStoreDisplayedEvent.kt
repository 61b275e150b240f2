/*
 * Sends a product count and a list of product ids to the reporter. The count is supplied
 * separately and is not checked against the list size.
 */
package app.analytics.events

import app.factories.EventReporter

data class GiftCardStoreDisplayedEvent(
    private val numberOfGiftCardProducts: Int,
    private val giftCardProductIdList: List<String>
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportGiftCardStoreDisplayed(numberOfGiftCardProducts, giftCardProductIdList)
    }
}
