/*
 * Orders synced gift-card orders by creation timestamp, passing second before first to
 * ViewUtils.compareNullable to reverse its order; items whose data is not a
 * FundingCardBasedGiftCardOrder throw ClassCastException.
 */
package app.giftcards.transactions

import app.model.FundingCardBasedGiftCardOrder
import app.support.ViewUtils
import app.sync6.SyncedData

class ExpiryDateComparator : Comparator<SyncedData<*>> {
    override fun compare(
        first: SyncedData<*>,
        second: SyncedData<*>
    ): Int {
        val secondCreated = (second.data as FundingCardBasedGiftCardOrder).creationTimestamp?.value
        val firstCreated = (first.data as FundingCardBasedGiftCardOrder).creationTimestamp?.value
        return ViewUtils.compareNullable(secondCreated, firstCreated)
    }
}
