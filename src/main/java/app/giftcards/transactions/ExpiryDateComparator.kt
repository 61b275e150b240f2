package app.giftcards.transactions

import app.model.FundingCardBasedGiftCardOrder
import app.support.ViewUtils
import app.sync6.SyncedData

class ExpiryDateComparator : Comparator<SyncedData<*>> {
    override fun compare(
        o: SyncedData<*>,
        o1: SyncedData<*>
    ): Int {
        // Throws if either data is null or not a FundingCardBasedGiftCardOrder. Ordering uses
        // creationTimestamp.
        val validUntilTo = (o1.data as FundingCardBasedGiftCardOrder).creationTimestamp?.value
        val validUntilFrom = (o.data as FundingCardBasedGiftCardOrder).creationTimestamp?.value
        // The second argument's value is passed first, reversing the argument order.
        return ViewUtils.compareNullable(validUntilTo, validUntilFrom)
    }
}
