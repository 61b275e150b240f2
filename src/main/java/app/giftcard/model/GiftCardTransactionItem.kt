/*
 * Holds the display fields of one gift card transaction, including a Flowable of optional logo
 * bitmaps, and replaces the data-class equality and hashing with hand-written versions.
 */
package app.giftcard.model

import android.graphics.Bitmap
import app.model.FundingCardBasedGiftCardOrderStateCode
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable
import app.util.monad.Option

data class GiftCardTransactionItem(
    val timestamp: Long?,
    val logoFeed: Flowable<Option<Bitmap>>,
    val title: String,
    val orderPath: ResourcePath,
    val fundingCardPath: ResourcePath?,
    val amount: String?,
    val colorPrimary: Int,
    val stateGiftCard: GiftCardState,
    val state: FundingCardBasedGiftCardOrderStateCode
) {

    // logoFeed and state take no part in equality
    override fun equals(other: Any?): Boolean {
        // Null or any other type is never equal.
        if (other !is GiftCardTransactionItem) {
            return false
        }
        return timestamp == other.timestamp &&
                orderPath == other.orderPath &&
                amount == other.amount &&
                fundingCardPath == other.fundingCardPath &&
                title == other.title &&
                stateGiftCard == other.stateGiftCard &&
                colorPrimary == other.colorPrimary
    }

    /**
     * Mixes in only fields that equals compares, so equal items get equal hashes. A null
     * timestamp, amount or fundingCardPath adds 0; for example, a null timestamp starts result at
     * 0.
     */
    override fun hashCode(): Int {
        var result = timestamp?.hashCode() ?: 0
        result = 31 * result + orderPath.hashCode()
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + stateGiftCard.hashCode()
        result = 31 * result + orderPath.hashCode()
        result = 31 * result + (fundingCardPath?.hashCode() ?: 0)
        // The Int colour is added as is, with no hashing.
        result = 31 * result + colorPrimary
        return result
    }
}
