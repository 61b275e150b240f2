/*
 * Builds a GiftCardPurchasePlus from the logo, order and product fixed at construction plus each
 * emitted funding card. Option values are unwrapped with getOrNull, so an absent logo or card
 * becomes null.
 */
package giftcard

import android.graphics.Bitmap
import app.sync6.SyncedData
import app.util.monad.Option
import funding2.FundingSource.FundingCardPlus
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct

class OrderDetailsMapper(
    private val logo:  Option<Bitmap>,
    private val order: SyncedData<FundingCardBasedGiftCardOrder>?,
    private val product: SyncedData<GiftCardProduct>?
): io.reactivex.rxjava3.functions.Function<Option<FundingCardPlus>, GiftCardPurchasePlus> {
    override fun apply(card: Option<FundingCardPlus>): GiftCardPurchasePlus {
        return GiftCardPurchasePlus(logo.getOrNull(), card.getOrNull(), order, product)
    }
}
