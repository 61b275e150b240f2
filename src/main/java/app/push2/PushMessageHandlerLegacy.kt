package app.push2

import io.reactivex.rxjava3.core.Single
import android.graphics.Bitmap
import app.image.ImageDownloader
import app.notifications.CardRepository
import app.offers2.OfferService
import app.sync.store.SyncedDataStore
import common.monad.Option
import java.util.concurrent.TimeUnit

/**
 * Each dependency is reached through get() when it is used, not held as the object itself.
 */
class PushMessageHandlerLegacy constructor(
    val syncClient: g9.a_2<SyncedDataStore>,
    val offerService: g9.a_2<OfferService>,
    val notificationService: g9.a_2<CardRepository>,
    val imageDownloader: g9.a_2<ImageDownloader>,
) {

    fun loadImage(imageURLString: String?): Single<Option<Bitmap>> {
        val result: Single<Option<Bitmap>> = when {
            // Null and blank URLs give an empty option at once, so no download is attempted.
            imageURLString == null -> Single.g(Option.None)
            imageURLString.isBlank() -> Single.g(Option.None)
            else -> Pk.p_2(
                imageDownloader.get().loadImage(imageURLString)
                    .h(BitmapToOption)
                    // don't wait longer than 15 seconds for an image
                    .m(15L, TimeUnit.SECONDS, Yk.a_2.b, null),
                PushImageErrorMapper()
            )
        }
        return result
    }

    /**
     * Wraps a loaded bitmap so both branches of loadImage give the same Option type.
     */
    private object BitmapToOption : io.reactivex.rxjava3.functions.Function<Bitmap, Option<Bitmap>> {
        @Throws
        override fun apply(bitmap: Bitmap): Option<Bitmap> = Option.Some(bitmap)
    }
}
