/*
 * Builds a GiftCardPurchasePlus from an optional funding card, combining it with a bitmap, order
 * and product fixed at construction.
 */
package app.factory

import android.graphics.Bitmap
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import common.monad.Option
import funding.FundingCard
import sync.SyncedData

class GiftCardPurchaseFactory(
    val bitmap: Option<Bitmap>,
    val fundingCard: SyncedData<FundingCardBasedGiftCardOrder>,
    val giftCardProduct: SyncedData<GiftCardProduct>,
) : Fk.n_2<Option<FundingCard>, GiftCardPurchasePlus> {
    /**
     * The order held in the fundingCard property fills fundingCardBasedGiftCardOrderData, and the
     * funding card comes from the argument.
     */
    override fun apply(fundingCardPlus: Option<FundingCard>): GiftCardPurchasePlus =
        GiftCardPurchasePlus(bitmap.value, fundingCardPlus.value, fundingCard, giftCardProduct)
}
