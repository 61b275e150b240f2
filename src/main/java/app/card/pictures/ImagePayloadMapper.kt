/*
 * Adapts a synced bitmap record for RxJava map: apply passes the record's bitmap, which may be
 * null, to Option.ofNullable; the repository uses it for back pictures.
 */
package app.card.pictures

import io.reactivex.rxjava3.functions.Function
import common.monad.Option
import sync.SyncedData
import android.graphics.Bitmap

internal object ImagePayloadMapper : Function<SyncedData<Bitmap?>, Option<Bitmap>> {

   override fun apply(syncedCardPic: SyncedData<Bitmap?>): Option<Bitmap> {
      return cardPic(syncedCardPic)
   }

   private fun cardPic(syncedCardPic: SyncedData<Bitmap?>): Option<Bitmap> {
      return Option.ofNullable(syncedCardPic.data)
   }
}
