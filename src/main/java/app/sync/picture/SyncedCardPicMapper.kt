package app.sync.picture

import android.graphics.Bitmap
import app.sync6.SyncedData
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function

/**
 * Rx mapping function that wraps a synced card picture's bitmap in an option; loadBack uses this
 * one.
 */
internal object SyncedCardPicMapper : Function<SyncedData<Bitmap>, Option<Bitmap>> {
    override fun apply(syncedCardPic: SyncedData<Bitmap>): Option<Bitmap> {
        return Option.of(syncedCardPic.data)
    }

}
