/*
 * Pairs each emitted logo with the captured order and product pair. observeOrderDetails uses it
 * for the order's snapshot logo when the product is missing from the product list.
 */
package giftcard

import android.graphics.Bitmap
import app.sync6.SyncedData
import app.util.monad.Option
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct

class LogoWithOrderMapper(
    private val orderData: Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>
) : io.reactivex.rxjava3.functions.Function<Option<Bitmap>, Pair<Option<Bitmap>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>>> {
    override fun apply(
        logo: Option<Bitmap>
    ): Pair<Option<Bitmap>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>> {
        return Pair(logo, orderData)
    }
}
