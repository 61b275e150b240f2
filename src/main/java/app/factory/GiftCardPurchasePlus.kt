/*
 * Bundles a gift card purchase's bitmap, funding card, synced order and synced product, each
 * nullable, into one data-class value.
 */
package app.factory

import android.graphics.Bitmap
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import app.model.FundingCard
import sync.SyncedData

data class GiftCardPurchasePlus(
    val bitmap: Bitmap?,
    val fundingCardPlus: FundingCard?,
    val fundingCardBasedGiftCardOrderData: SyncedData<FundingCardBasedGiftCardOrder>?,
    val giftCardProduct: SyncedData<GiftCardProduct>?,
)
