/*
 * Pairs each emitted logo bitmap with the synced card fixed at construction, so every new bitmap
 * yields a fresh FundingCardPlus.
 */
package funding

import android.graphics.Bitmap
import app.model.FundingCard
import app.sync6.SyncedData
import io.reactivex.rxjava3.functions.Function
import funding2.FundingSource

internal class CardWithBitmapMapper(
    private val fundingCard: SyncedData<FundingCard>,
) : Function<Bitmap, FundingSource.FundingCardPlus> {
    override fun apply(bitmap: Bitmap) =
        FundingSource.FundingCardPlus(fundingCard, bitmap)
}
