/*
 * Holds the dependencies of the push flow and loads optional images. Each dependency is a dagger
 * Lazy, so it is resolved only on its first get() call. For a null or blank URL, loadImage returns
 * an empty Option. For any other URL it downloads the image, wraps the bitmap in Option.Some,
 * passes the result to l with 15 seconds, and maps errors with PushImageErrorMapper(1).
 */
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
import dagger.Lazy
import x40.s_2

class NotificationImageService(
  val syncClient: Lazy<SyncedDataStoreApi>,
  val offerService: Lazy<OfferService>,
  val notificationService: Lazy<Navigator>,
  val imageDownloader: Lazy<ImageDownloader>,
) {

  /**
   * Wraps each downloaded bitmap in Option.Some so both branches of loadImage share one type.
   */
  object BitmapResultMapper : n_2<Bitmap, Option<Bitmap>> {
    override fun apply(bitmap: Bitmap): Option<Bitmap> {
      return Option.Some(bitmap)
    }
  }

  fun loadImage(url: String?): s_2<Option<Bitmap>> {
    // isBlank also counts whitespace-only URLs as missing, so "  " gives an empty Option.
    return if (url != null && !url.isBlank()) {
      val image = imageDownloader.get().loadImage(url)
      val timed = l50.n_2(image, BitmapResultMapper).l(15L, TimeUnit.SECONDS, u50.a_2.b, null)
      l50.p_2(timed, PushImageErrorMapper(1))
    } else {
      s_2.g(Option.None)
    }
  }

}
