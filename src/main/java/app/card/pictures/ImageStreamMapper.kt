package app.card.pictures

import Fk.n_2
import common.monad.Option
import sync.SyncedData
import android.graphics.Bitmap

/**
 * Does the same mapping as ImagePayloadMapper. Used for front pictures.
 */
internal object ImageStreamMapper : n_2<SyncedData<Bitmap>, Option<Bitmap>> {

   override fun apply(syncedCardPic: SyncedData<Bitmap>): Option<Bitmap> {
      return cardPic(syncedCardPic)
   }

   private fun cardPic(syncedCardPic: SyncedData<Bitmap>): Option<Bitmap> {
      return Option.Factory.ofNullable(syncedCardPic.data)
   }
}
