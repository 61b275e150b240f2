package app.config4

import android.graphics.Bitmap
import app.identity.PushImageErrorMapper
import app.navigation.Navigator
import app.offers.OfferService
import app.sync5.SyncedDataStoreApi
import app.util.monad.Option
import b50.n_2
import image.download.ImageDownloader
import java.util.concurrent.TimeUnit
import li.a_2
import x40.s_2

class NotificationImageService(
  val syncClient: a_2<SyncedDataStoreApi>,
  val offerService: a_2<OfferService>,
  val notificationService: a_2<Navigator>,
  val imageDownloader: a_2<ImageDownloader>,
) {

  object BitmapResultMapper : n_2<Bitmap, Option<Bitmap>> {
    override fun apply(bitmap: Bitmap): Option<Bitmap> {
      return Option.Some(bitmap)
    }
  }

  fun loadImage(url: String?): s_2<Option<Bitmap>> {
    return if (url != null && !url.isBlank()) {
      // A null or blank URL skips the download and yields an empty Option at once.
      val image = imageDownloader.get().loadImage(url)
      // Each loaded bitmap is wrapped in Some, with a 15-second limit passed to l.
      val timed = l50.n_2(image, BitmapResultMapper).l(15L, TimeUnit.SECONDS, u50.a_2.b, null)
      // Errors are mapped through PushImageErrorMapper(1).
      l50.p_2(timed, PushImageErrorMapper(1))
    } else {
      s_2.g(Option.None)
    }
  }

}
