package app.analytics.events

import app.factories.Reporter

data class GiftCardStoreDisplayedEvent(
    private val numberOfGiftCardProducts: Int,
    private val giftCardProductIdList: List<String>
) : ReportableEvent {
    /**
     * The count is forwarded as given, not taken from the id list size.
     */
    override fun report(reporter: Reporter) {
        reporter.reportGiftCardStoreDisplayed(numberOfGiftCardProducts, giftCardProductIdList)
    }
}
