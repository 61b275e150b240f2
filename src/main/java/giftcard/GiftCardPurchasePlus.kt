package giftcard

import android.graphics.Bitmap
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import app.sync6.SyncedData
import funding2.FundingSource

/**
 * An order with what belongs to it: the logo, the funding card it is paid with and its product.
 * A part that cannot be found is null.
 */
data class GiftCardPurchasePlus(
    val bitmap: Bitmap?,
    val fundingCardPlus: FundingSource.FundingCardPlus?,
    val fundingCardBasedGiftCardOrderData: SyncedData<FundingCardBasedGiftCardOrder>?,
    val giftCardProduct: SyncedData<GiftCardProduct>?,
)
