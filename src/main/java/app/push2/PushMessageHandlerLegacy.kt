/*
 * Holds the lazily resolved services a push needs and loads optional images for notifications. A
 * null or blank URL gives Option.None at once. A real URL is downloaded, wrapped in Option, and
 * capped at 15 seconds on the computation scheduler; a timeout or download error goes to
 * PushImageErrorMapper instead of failing the Single.
 */
package app.push2

import io.reactivex.rxjava3.core.Single
import android.graphics.Bitmap
import app.image.ImageDownloader
import app.notifications.CardRepository
import app.offers2.OfferService
import app.sync.store.SyncedDataStore
import common.monad.Option
import dagger.Lazy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Each dependency is a Dagger Lazy, so get() resolves it on first use; the router and the save
 * extension use these fields directly.
 */
class PushMessageHandlerLegacy constructor(
    val syncClient: Lazy<SyncedDataStore>,
    val offerService: Lazy<OfferService>,
    val notificationService: Lazy<CardRepository>,
    val imageDownloader: Lazy<ImageDownloader>,
) {

    fun loadImage(imageURLString: String?): Single<Option<Bitmap>> {
        return when {
            imageURLString == null -> Single.just(Option.None)
            // A URL of only spaces counts as missing, so no download starts.
            imageURLString.isBlank() -> Single.just(Option.None)
            else -> imageDownloader.get().loadImage(imageURLString)
                    .map(BitmapToOption)
                    // don't wait longer than 15 seconds for an image
                    .timeout(15L, TimeUnit.SECONDS, Schedulers.computation())
                    .onErrorReturn(
                        @Suppress("UNCHECKED_CAST")
                        (PushImageErrorMapper() as io.reactivex.rxjava3.functions.Function<Throwable, Option<Bitmap>>)
                    )
        }
    }

    private object BitmapToOption : io.reactivex.rxjava3.functions.Function<Bitmap, Option<Bitmap>> {
        @Throws
        override fun apply(bitmap: Bitmap): Option<Bitmap> = Option.Some(bitmap)
    }
}
