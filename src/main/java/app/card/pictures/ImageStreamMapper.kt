/*
 * Adapts a synced bitmap record for RxJava map in the same way, passing its possibly null bitmap
 * to Option.ofNullable; the repository uses it for front pictures.
 */
package app.card.pictures

import io.reactivex.rxjava3.functions.Function
import common.monad.Option
import sync.SyncedData
import android.graphics.Bitmap

internal object ImageStreamMapper : Function<SyncedData<Bitmap?>, Option<Bitmap>> {

   override fun apply(syncedCardPic: SyncedData<Bitmap?>): Option<Bitmap> {
      return cardPic(syncedCardPic)
   }

   private fun cardPic(syncedCardPic: SyncedData<Bitmap?>): Option<Bitmap> {
      return Option.ofNullable(syncedCardPic.data)
   }
}
