package app.sync.picture

import android.graphics.Bitmap
import app.sync6.SyncedData
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function

/**
 * Same mapping as SyncedCardPicMapper, wrapping a synced picture's bitmap in an option; loadFront
 * uses this one.
 */
internal object SyncedCardPicMapperAlt : Function<SyncedData<Bitmap>, Option<Bitmap>> {
    override fun apply(syncedCardPic: SyncedData<Bitmap>): Option<Bitmap> {
        return Option.of(syncedCardPic.data)
    }

}
