/*
 * Wraps a bitmap in an ImageResource.BitmapResource so that RxJava streams can map bitmaps into
 * preview resources.
 */
package de.belnoza.ui.cards.stores

import android.graphics.Bitmap
import app.asset.ImageResource
import io.reactivex.rxjava3.functions.Function

object BitmapToPreview : Function<Bitmap, ImageResource> {
    override fun apply(bitmap: Bitmap): ImageResource = ImageResource.BitmapResource(bitmap)
}
