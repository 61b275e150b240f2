/*
 * Maps each Bitmap to an ImageResource.BitmapResource wrapping it and never returns null.
 */
package de.belnoza.ui.cards.stores

import android.graphics.Bitmap
import app.functions.ThrowingFunction
import app.imagery.ImageResource

object BitmapToImageMapper : ThrowingFunction<Bitmap, ImageResource?> {
    override fun apply(bitmap: Bitmap) = ImageResource.BitmapResource(bitmap)
}
