/*
 * Records that the gift card store was shown, holding a product count and the product id list,
 * which report passes to the reporter list first.
 */
package analytics.events

import app.tracking.AnalyticsReporter

data class GiftCardStoreDisplayedEvent(
    val numberOfGiftCardProducts: Int,
    val giftCardProductIdList: List<String>,
) : ReportableEvent {
    /**
     * Takes the list first and the count second, then swaps them into primary-constructor order.
     * The count is stored as given and is not computed from the list size.
     */
    constructor(giftCardProductIdList: ArrayList<String>, numberOfGiftCardProducts: Int) :
        this(numberOfGiftCardProducts, giftCardProductIdList)

    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportGiftCardStoreDisplayed(giftCardProductIdList, numberOfGiftCardProducts)
    }
}
