/*
 * Sorts synced gift card orders by creation timestamp, comparing the second argument's value
 * against the first's so the natural order is reversed.
 */
package app.giftcards.ui

import app.model.FundingCardBasedGiftCardOrder
import sync.SyncedData
import java.util.Comparator

/**
 * Orders by creation timestamp, newest first.
 */
class TimestampComparator : Comparator<SyncedData<FundingCardBasedGiftCardOrder>> {
    override fun compare(
        first: SyncedData<FundingCardBasedGiftCardOrder>,
        second: SyncedData<FundingCardBasedGiftCardOrder>
    ): Int {
        // Example: first at 100 and second at 200 gives compareValues(200, 100) > 0, so 200 sorts
        // first. A null timestamp sorts after non-null ones. Both entries must carry data.
        val firstTimestamp = second.data!!.creationTimestamp?.value
        val secondTimestamp = first.data!!.creationTimestamp?.value
        return compareValues(firstTimestamp, secondTimestamp)
    }
}
